/*
 * Result codes given to ZaloPayErrorCallback.onPaymentError; the shown code reports only
 * PAYMENT_APP_NOT_FOUND and FAIL.
 */
package app.payment.launch;

/**
 * Trạng thái của giao dịch
 */
public enum PaymentStatus {
    UNKNOWN,
    PAYMENT_APP_NOT_FOUND,      // không tìm thấy ứng dụng thực hiện giao dịch
    INPUT_IS_INVALID,           // dữ liệu truyền vào không hợp lệ
    EMPTY_RESULT,               // không có kết quả trả ra từ app
    FAIL                        // thực hiện giao dịch không thành công
}
