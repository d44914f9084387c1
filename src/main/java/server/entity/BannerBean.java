package server.entity;

/**
 * A banner of the information pages. Banners are ads of the same ad system
 * (position, position_type), so each one carries the AdvertEntity fields and its gotoTarget.
 */
public class BannerBean extends AdvertEntity {
}
