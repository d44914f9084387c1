/*
 * Holds the team, rights, service and view counts as primitive ints, so any count that is never
 * filled reads 0.
 */
package server.entity;

/**
 * The four counts of the user page.
 */
public class MineInfoEntity {

    private int team_num;
    private int rights_num;
    private int service_num;
    private int view_num;

    public int getTeam_num() {
        return team_num;
    }

    public int getRights_num() {
        return rights_num;
    }

    public int getService_num() {
        return service_num;
    }

    public int getView_num() {
        return view_num;
    }
}
