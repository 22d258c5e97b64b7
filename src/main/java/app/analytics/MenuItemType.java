/*
 * Lists the kinds of menu entries as plain constants that carry no fields or behavior of their
 * own.
 */
package app.analytics;

public enum MenuItemType {
    QR_CODE,
    SUPPORT,
    GAME,
    GIFT,
    PACKAGE,
    RETAIL,
    FAVOURITE,
    WATCH_LATER,
    ASSOCIATE_ACCOUNT,
    DOWNLOAD,
    MY_VIDEOS,
    HISTORY,
    REPORT_ERRORS,
    REVIEW_APP,
    CONTACT,
    INTRO,
    TERM,
    PRIVACY,
    CONDITION,
    DONATE,
    SETTING,
    REFER_INTRO,
    CHANGE_PASSWORD,
    LOGOUT,
    PROFILE_MANAGE
}
