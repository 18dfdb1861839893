package id.my.berkah.util;

import org.zkoss.zk.ui.Sessions;

/**
 * The signed-in user's global parameters, kept in the user's session by the sign-in under
 * {@link #SESSION_ATTRIBUTE}: [0] user id, [2] responsibility id, [5] preset BU id (null when
 * none), [6] its code and [7] its description.
 */
public class ParameterGlobal {

    public static final String SESSION_ATTRIBUTE = "parameterGlobal";

    public static String[] getParameterGlobal() {
        return (String[]) Sessions.getCurrent().getAttribute(SESSION_ATTRIBUTE);
    }
}
