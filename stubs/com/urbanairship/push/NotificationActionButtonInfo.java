// Stand-in for Urban Airship's NotificationActionButtonInfo (com.urbanairship is not served): the
// action button of a notification that was tapped.
package com.urbanairship.push;

public class NotificationActionButtonInfo {
}
