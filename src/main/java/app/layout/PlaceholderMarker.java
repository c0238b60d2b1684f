package app.layout;

// subclass of Marker
public final class PlaceholderMarker extends Marker {
}
