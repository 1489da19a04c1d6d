/*
 * Empty marker interface that the Firebase change listener extends as its base type.
 */
package app.obrevik.listener;

public interface BaseUIListener {

}
