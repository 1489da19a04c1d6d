package alnolia

class ComposeHostView(initialInsets: InsetsValue) : InsetsNode(initialInsets)
{
	/**
	 * Maps the view's insets holder to the insets this node applies.
	 */
	lateinit var contentFactory: (InsetsHolder) -> InsetsValue

	/**
	 * Holder acquired on attach and released on detach.
	 */
	var recomposer: InsetsHolder? = null

	override fun onAttach()
	{
		val v = requireView(this)

		// Each attach increments the holder's accessor count and onDetach decrements it, so the
		// two calls must stay paired.
		val qk = currentInsetsHolder(v); qk.incrementAccessors(v)
		val k = contentFactory(qk)
		// Listeners are told only when the factory yields different insets.
		if (k != insets) { insets = k; onInsetsChanged() }
		recomposer = qk

		super.onAttach()
	}
	override fun onDetach()
	{
		val v = requireView(this); val q = recomposer
		// The last accessor removes the listeners registered on the view.
if(q!=null){if(--q.accessors==0){  setWindowInsetsListener(v,null); setWindowInsetsAnimationCallback(v,null) ; v.removeOnAttachStateChangeListener(q.attachListener)  }  };super.onDetach()
	}

}
