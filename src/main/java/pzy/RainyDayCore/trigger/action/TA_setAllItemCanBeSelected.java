package pzy.RainyDayCore.trigger.action;

/** The same as TA_UnfreezenAllItem. */
public class TA_setAllItemCanBeSelected extends TA_UnfreezenAllItem
{
}
