/*
 * Serializable value carried between the map address picker and its caller. The opener fills the
 * city, region, current-city flag and the coordinates being edited. A row of the nearby list fills
 * the chosen place's coordinates and its two address lines. Each coordinate pair is written only
 * through its pair setter, so a latitude is never set without its longitude.
 */
package app.zalletix.a15424.model.javabean.found;

import java.io.Serializable;

/**
 * A place on the map address picker: what the screen is opened with (city, region, whether it is
 * the device's city, the address being edited) and what a row of the nearby list hands back.
 */
public class MapInfoBean implements Serializable {

    private String selectedCity;
    private String selectedRegionName;
    private boolean currentCity;
    /**
     * Both editing coordinates stay 0.0 unless setEditingLocation is called.
     */
    private double editingLatitude;
    private double editingLongitude;
    /**
     * The chosen place, written only by setLocation together with longitude.
     */
    private double latitude;
    private double longitude;
    private String locationAddress;
    private String locationDetailAddress;

    public String getSelectedCity() { return selectedCity; }
    public void setSelectedCity(String selectedCity) { this.selectedCity = selectedCity; }
    public String getSelectedRegionName() { return selectedRegionName; }
    public void setSelectedRegionName(String selectedRegionName) { this.selectedRegionName = selectedRegionName; }
    public boolean isCurrentCity() { return currentCity; }
    public void setCurrentCity(boolean currentCity) { this.currentCity = currentCity; }
    public double getEditingLatitude() { return editingLatitude; }
    public double getEditingLongitude() { return editingLongitude; }
    public void setEditingLocation(double latitude, double longitude) { editingLatitude = latitude; editingLongitude = longitude; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public void setLocation(double latitude, double longitude) { this.latitude = latitude; this.longitude = longitude; }
    public String getLocationAddress() { return locationAddress; }
    public void setLocationAddress(String locationAddress) { this.locationAddress = locationAddress; }
    public String getLocationDetailAddress() { return locationDetailAddress; }
    public void setLocationDetailAddress(String locationDetailAddress) { this.locationDetailAddress = locationDetailAddress; }

    @Override
    public String toString() {
        // Leaves out the editing coordinates. Doubles print in Java's default form, e.g.
        // (31.2,121.5), and null strings print as null.
        return "MapInfoBean{" + selectedCity + " " + selectedRegionName + " current=" + currentCity + " (" + latitude + "," + longitude
                + ") " + locationAddress + " / " + locationDetailAddress + "}";
    }
}
