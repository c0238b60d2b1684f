package androidx.databinding;

/**
 * The component interface the data-binding compiler normally writes; the app's layouts use no binding
 * adapters, so it declares none.
 */
public interface DataBindingComponent {
}
