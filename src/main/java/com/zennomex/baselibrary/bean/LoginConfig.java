/*
 * Holds login screen options: the sign-in method string, whether password recovery is offered, and
 * a template name. Nested classes hold constants for the method and background style strings.
 */
package com.zennomex.baselibrary.bean;

public class LoginConfig {
    private String method;
    private boolean findPassword;
    private String template;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isFindPassword() {
        return findPassword;
    }

    public void setFindPassword(boolean findPassword) {
        this.findPassword = findPassword;
    }


    /**
     * The phone option is carried as the string "mobile", not "phone".
     */
    public static class Method {
        public static final String ACCOUNT = "account";
        public static final String PHONE= "mobile";
        public static final String EMAIL = "email";
    }

    /**
     * Background styles are two-letter codes, so compare values against these constants and not
     * against the names.
     */
    public static class BackgroundStyle {
        public static final String LIGHT = "qs";
        public static final String DARK = "ss";
        public static final String WHITE = "ws";
    }

}
