package androidx.databinding;

/**
 * The component interface the data-binding compiler generates into an app. This app declares no
 * binding adapters of its own, so it has no methods.
 */
public interface DataBindingComponent {
}
