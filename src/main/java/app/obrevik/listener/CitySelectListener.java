/*
 * Callback contract for city selection, where flags tell the receiver whether to refresh the UI or
 * the navigation.
 */
package app.obrevik.listener;

public interface CitySelectListener {
    void onCitySelected(int countryId,int cityId,String cityName, boolean isUpdateUI, boolean isNavigationUpdate);

    void onCityLongClicked(String cityName, boolean showConfirmDialog, boolean isNavigationUpdate);
}
