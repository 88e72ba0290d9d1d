/*
 * Wraps one bank name. Gson fills bankName from the "bankName" key, and @Expose keeps the field
 * when unexposed fields are excluded.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A bank shown in the bank list.
 */
public class BankLogoModel {

    @Expose
    @SerializedName("bankName")
    private String bankName;

    public BankLogoModel(String bankName) {
        this.bankName = bankName;
    }

    public String getBankName() {
        return bankName;
    }
}
