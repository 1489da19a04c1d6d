/*
 * Empty class that exists only to carry the BindingBuildInfo annotation.
 */
package app.obrevik.vpn;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
