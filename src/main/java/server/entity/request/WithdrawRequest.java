/*
 * Bundles the payee name, phone, bank name, card number and amount of one withdrawal; the amount
 * is a float, so it can hold fractions such as 12.5.
 */
package server.entity.request;

public class WithdrawRequest {
    private String name;
    private String phone;
    private String bankName;
    private String bankCardNumber;
    private float money;

    public WithdrawRequest(String name, String phone, String bankName, String bankCardNumber, float money) {
        this.name = name;
        this.phone = phone;
        this.bankName = bankName;
        this.bankCardNumber = bankCardNumber;
        this.money = money;
    }
}
