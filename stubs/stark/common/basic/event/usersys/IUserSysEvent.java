// Stand-in for the stark framework's pay-event callbacks (billing service).
package stark.common.basic.event.usersys;

public interface IUserSysEvent {

    /** The result of a pay gate: onPayOk is called when the action may go on. */
    interface IPayEventCallback {
        void onPayOk(boolean isSubs);
    }

    /** A pay gate whose free uses are counted by the caller. */
    interface IPayEventFreeNumCallback extends IPayEventCallback {
        boolean hasRemainFreeNum(int freeTotalNum);
    }
}
