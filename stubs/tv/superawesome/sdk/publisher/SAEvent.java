// Stand-in for SuperAwesome's ad events.
package tv.superawesome.sdk.publisher;

public enum SAEvent {
    adLoaded, adEmpty, adFailedToLoad, adAlreadyLoaded, adShown, adFailedToShow, adClicked, adEnded, adClosed
}
