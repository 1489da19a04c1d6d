/*
 * Extends ScopeHolder with a getter that returns the associated Scope.
 */
package alnolia;

public interface ScopeHolder2 extends ScopeHolder {
   Scope getScope();
}
