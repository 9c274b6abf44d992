// Stand-in for Forge's event base class (cancel flag and Result).
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() {}

    /** True when the event class (or a superclass) is marked {@link Cancelable}. */
    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to cancel an uncancelable event: " + getClass().getName());
        }
        canceled = cancel;
    }

    /** True when the event class (or a superclass) is marked {@link HasResult}. */
    public boolean hasResult() { return getClass().isAnnotationPresent(HasResult.class); }

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }
}
