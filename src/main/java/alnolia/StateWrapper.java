/*
 * ComposeResultBox subtype carrying one WrappedState fixed at construction.
 */
package alnolia;

public final class StateWrapper extends ComposeResultBox {
   public final WrappedState state;

   public StateWrapper(WrappedState state) {
      this.state = state;
   }
}
