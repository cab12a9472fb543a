// Stand-in for the player library's plan registry (the player library is not served): the members
// VideoLibInitializer sets.
package registry;

import java.util.HashMap;

import plan.PlayerPlanInfo;

public final class PlayerRegistry {
    public static boolean enabled;
    public static final HashMap<Integer, PlayerPlanInfo> plans = new HashMap<>();
    public static int defaultPlanId;
    public static boolean useDefaultPlan;
}
