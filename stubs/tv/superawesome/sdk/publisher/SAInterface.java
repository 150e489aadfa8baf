// Stand-in for SuperAwesome's event listener.
package tv.superawesome.sdk.publisher;

public interface SAInterface {
    void onEvent(int placementId, SAEvent event);
}
