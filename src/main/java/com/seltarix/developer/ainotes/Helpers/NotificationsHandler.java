/*
 * Callback for a clicked notification item, with its list position.
 */
package com.seltarix.developer.ainotes.Helpers;

import com.seltarix.developer.ainotes.Models.Notification;

public interface NotificationsHandler {
    void onItemClick(Notification notification, int position);
}
