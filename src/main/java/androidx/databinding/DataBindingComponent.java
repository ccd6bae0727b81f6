package androidx.databinding;

/**
 * The binding-adapter component that the data binding compiler generates for the app; this app
 * declares no binding adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
