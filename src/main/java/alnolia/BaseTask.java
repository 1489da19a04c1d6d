package alnolia;

/**
 * Declares nothing of its own; subclasses get ViewEvent's members under this abstract type.
 */
public abstract class BaseTask extends  ViewEvent {
}
