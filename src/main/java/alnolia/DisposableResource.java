/*
 * Declares a single no-argument dispose method for implementers to supply.
 */
package alnolia;

public interface DisposableResource {
   void dispose();
}
