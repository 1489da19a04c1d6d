/*
 * Empty class that carries the data binding build annotation and declares no members.
 */
package app.obrevik.vpn;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
