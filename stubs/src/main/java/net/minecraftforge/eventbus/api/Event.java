// Stand-in for Forge's event base class (Result; nothing the host runs cancels events).
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private Result result = Result.DEFAULT;

    public Event() {}

    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }
}
