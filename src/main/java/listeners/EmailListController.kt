package listeners

/** Marks a host that keeps the mail lists up to date. */
interface EmailListController
