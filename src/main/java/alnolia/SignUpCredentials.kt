package alnolia

/**
 * What SignUpRepositoryImpl registers: the e-mail, the password and an optional subscription code.
 */
data class SignUpCredentials(
    val email: String,
    val password: String,
    val promoCode: String
)
