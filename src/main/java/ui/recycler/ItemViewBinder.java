package ui.recycler;

/**
 * Marks an object that supplies item views to a list (EasyAdapterHolder wraps an EasyAdapter as
 * one).
 */
public interface ItemViewBinder {
}
