package android.databinding;

/**
 * Data binding: the component that supplies instance binding adapters. This app's layouts use
 * none, so it has no members (the data binding compiler writes it per app).
 */
public interface DataBindingComponent {
}
