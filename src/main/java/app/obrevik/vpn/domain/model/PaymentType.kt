/*
 * Classifies payment options, adding BOTH and UNKNOWN to PaymentMethod's two values.
 */
package app.obrevik.vpn.domain.model

enum class PaymentType {
    GOOGLE,
    SSL,
    BOTH,
    UNKNOWN
}
