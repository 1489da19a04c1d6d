package androidx.databinding;

/*
 * Stand-in for the interface that the data-binding compiler of the Android Gradle plugin generates
 * into every app (there is no such compiler in this Maven build). The app declares no binding
 * adapters with instance methods, so the generated interface would have no members either.
 */
public interface DataBindingComponent {
}
