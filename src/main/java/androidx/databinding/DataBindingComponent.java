package androidx.databinding;

/**
 * The app's binding component, which the data binding compiler generates for each app. The app's
 * binding adapters (DataBindingAdapter) are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
