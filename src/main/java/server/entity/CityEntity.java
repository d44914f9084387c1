package server.entity;

import com.example.ymt.view.dialog.ListBottomDialogX;

/**
 * A city or a region of a city, by name.
 */
public class CityEntity implements ListBottomDialogX.ListItem {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
