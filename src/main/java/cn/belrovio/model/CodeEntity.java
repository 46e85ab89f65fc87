package cn.belrovio.model;

import java.io.Serializable;

/**
 * Answer to the SMS request; in debug builds it carries the verification code: {"code": "..."}.
 */
public class CodeEntity implements Serializable {
    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
