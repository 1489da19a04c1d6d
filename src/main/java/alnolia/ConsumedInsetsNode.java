/*
 * A modifier node that publishes the insets it has consumed under a fixed provider key. Attach
 * observes that key and recomputes, detach republishes the base value, and subclasses supply
 * consumeInsets.
 */
package alnolia;

public abstract class ConsumedInsetsNode extends ModifierNode implements KeyedNode {
    public InsetsValue baseInsets;
    /**
     * Field initializers run in order, so the chained assignment sets baseInsets and then
     * consumedInsets to the shared placeholder.
     */
    public InsetsValue consumedInsets = baseInsets = ComposeHelpers2.Placeholder;

    @Override
    public void onAttach() {
        NodeLocals.observe(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsProviderLambda(this, 1));
        updateConsumedInsets();
    }

    @Override
    public void onDetach() {
        // Resetting to base before providing means that after detach the key carries the
        // unconsumed value.
        this.consumedInsets = this.baseInsets;
        NodeLocals.provide(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsProviderLambda(this, 0));
    }

    @Override
    public final void onReset() {
        this.baseInsets = ComposeHelpers2.Placeholder;
    }

    public abstract InsetsValue consumeInsets(InsetsValue insets);

    @Override
    public final Object getKey() {
        return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
    }

    /**
     * Call after baseInsets changes, since it recomputes from baseInsets and then republishes.
     */
    public void updateConsumedInsets() {
        this.consumedInsets = consumeInsets(this.baseInsets);
        NodeLocals.provide(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new InsetsProviderLambda(this, 0));
    }
}
