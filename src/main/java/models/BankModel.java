/*
 * Gson target for the bank details answer: the top-level error flag plus the "data" array, with
 * each element mapped to a BankDetail holding six strings for one branch.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /getbankdetails.php/: an error flag and the matching branches.
 */
public class BankModel {

    /**
     * This is a Boolean object, not a primitive, so it stays null when the answer has no "error"
     * key. Unboxing it in a condition would then throw.
     */
    @Expose
    @SerializedName("error")
    private Boolean error;
    /**
     * Starts as an empty list, so a missing "data" key gives zero branches instead of null. A
     * present array replaces the list.
     */
    @Expose
    @SerializedName("data")
    private List<BankDetail> bankDetails = new ArrayList<BankDetail>();

    public Boolean getError() {
        return error;
    }

    public List<BankDetail> getBankDetails() {
        return bankDetails;
    }

    /**
     * Static nested, so Gson can create it without an outer instance. Every field is a String, so
     * codes such as MICR keep any leading zeros.
     */
    public static class BankDetail {
        @Expose
        @SerializedName("bank")
        private String bank;
        @Expose
        @SerializedName("ifsc")
        private String ifsc;
        @Expose
        @SerializedName("micr")
        private String micr;
        @Expose
        @SerializedName("branch")
        private String branch;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("state")
        private String state;

        public String getBank() {
            return bank;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getMicr() {
            return micr;
        }

        public String getBranch() {
            return branch;
        }

        public String getAddress() {
            return address;
        }

        public String getState() {
            return state;
        }
    }
}
