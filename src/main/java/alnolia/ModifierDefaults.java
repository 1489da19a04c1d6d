package alnolia;

import kotlin.jvm.functions.Function0;

public abstract class ModifierDefaults {
   public static final PaddingInsets clickPadding;

   static {
      // Horizontal 10 and vertical 40, passed in (horizontal, vertical, horizontal, vertical)
      // order.
      float vertical = 40;
      float horizontal = 10;
      clickPadding = new PaddingInsets(horizontal, vertical, horizontal, vertical);
   }

   /**
    * Returns a modifier with a click handler when clicking is enabled and allowed by
    * {@link ClickableConfig}; otherwise returns the empty modifier.
    *
    * @param enabled whether the click handler should be attached
    * @param defaultPadding whether {@link #clickPadding} is applied before the click handler
    * @param onClick called on click
    * @return the resulting modifier
    */
   public static final ModifierChain optionalClickable(
         boolean enabled,
         boolean defaultPadding,
         Function0 onClick) {
      ModifierChain modifier = ComposeModifier.INSTANCE;

      // Clickable only when both the enabled argument and ClickableConfig.enabled are true.
      // Otherwise the empty modifier comes back and defaultPadding has no effect.
      boolean clickable;
      checkClickable: {
         boolean enabledAndSupported;
         checkEnabled: {
            if (enabled) {
               if (ClickableConfig.enabled) {
                  enabledAndSupported = true;
                  break checkEnabled;
               }
            }

            enabledAndSupported = false;
         }

         if (!enabledAndSupported) {
            clickable = false;
            break checkClickable;
         }

         clickable = true;
      }

      if (clickable) {
         Object base;
         if (defaultPadding) {
            base = new InsetsPadding(clickPadding);
         } else {
            base = modifier;
         }

         // Padding sits first in the chain, ahead of the click handler.
         modifier = ((ModifierChain) base).then(new ClickHandlerModifier(onClick));
      }

      return modifier;
   }
}
