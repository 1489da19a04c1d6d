package alnolia;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Declares nothing of its own; subclasses get AccessibilityViewCommand.CommandArguments' members under this abstract type.
 */
public abstract class BaseTask extends AccessibilityViewCommand.CommandArguments {
}
