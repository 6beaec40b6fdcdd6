/*
 * Carries a numeric failure code with a checked exception, so callers of the HTTP helpers can
 * branch on the kind of failure through getExceptionCode.
 */
package com.DrariZo.HealthCloud.util;

public class MException extends Exception {

    private static final long serialVersionUID = 5186837771859648532L;
    private int exceptionCode;
    /**
     * Codes run from 0x2000 to 0x2007. The no-argument constructor leaves the code at 0, which
     * matches none of them.
     */
    public static final int EXCEPTION_NET = 0x2000;
    public static final int EXCEPTION_DB = 0x2001;
    public static final int EXCEPTION_NET_TIMEOUT = 0x2002;
    public static final int EXCEPTION_NET_SOCKET_EXCEPTION = 0x2003;
    public static final int EXCEPTION_JSON_PARSE = 0x2004;
    public static final int NOT_SD_CARD = 0x2005;
    public static final int NOT_ENOUGHT_SPACE = 0x2006;
    public static final int EXCEPTION_SERVER_ERR = 0x2007;

    public MException() {
        super();

    }

    public MException(int exceptionCode) {
        super();
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }

}
