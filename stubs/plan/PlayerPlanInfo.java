// Stand-in for the player library's plan entry (the player library is not served).
package plan;

public final class PlayerPlanInfo {
    public final int id;
    public final String className;
    public final String desc;

    public PlayerPlanInfo(int id, String className, String desc) {
        this.id = id;
        this.className = className;
        this.desc = desc;
    }
}
