/*
 * Callback the game uses to ask its host platform to show or hide ads.
 */
package helpers;

public interface IActivityRequestHandler {
    public void showAds(boolean show);
}
