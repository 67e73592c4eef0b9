// Stand-in for the FlycoTabLayout library's CustomTabEntity: written from this app's calls.
package com.flyco.tablayout.listener;

/** One tab: its title and its icons for the selected and unselected states. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
