/*
 * Registers one of two fixed route sets on the builder it is invoked with, chosen by variant.
 * Variant 0 adds two paywall routes, and any other value adds five login-related routes. Each
 * route string goes to Ut0.r together with the builder and a wrapped screen lambda. The whole
 * object can therefore be passed wherever a function from p40 to Unit is expected.
 */
package alnolia

import android.content.Context

/**
 * navController reaches every screen lambda, but context reaches only the ComposableScreenLambda
 * instances, which are used by routes without declared arguments.
 */
class NavGraphBuilder2(
    val navController: u40,
    val context: Context,
    val variant: Int
) : Function1<p40, Unit> {

    override fun invoke(builder: p40) {
        // Only 0 is singled out, so values such as 1 or -3 all take the else branch.
        when (variant) {
            0 -> {
                Ut0.r(
                    builder, "paywall_screen_fullview", null,
                    androidx.compose.runtime.internal.a(
                        1076106291,
                        ComposableScreenLambda(
                            navController,
                            context,
                            3
                        ), true
                    ), 254
                )


                // Each {placeholder} in the route has a matching J90.N entry, so tab, packageId
                // and activePackageId are declared up front. Routes with declared arguments pass
                // 252 as the last argument, while the others pass 254.
                Ut0.r(
                    builder,
                    "paywall_premium_loyal_screen?tab={tab}&packageId={packageId}&activePackageId={activePackageId}",
                    Ii.h(
                        arrayOf(
                            J90.N(
                                "tab", navActionLambda(14)
                            ), J90.N(
                                "packageId", navActionLambda(15)
                            ), J90.N(
                                "activePackageId", navActionLambda(16)
                            )
                        )
                    ),
                    androidx.compose.runtime.internal.a(
                        -1672445220,
                        ComposableRouteLambda(
                            navController, 8
                        ), true
                    ),
                    252
                )

            }
            else -> {
                Ut0.r(
                    builder,
                    "login_screen", null,
                    androidx.compose.runtime.internal.a(
                        69036533,
                        ComposableScreenLambda(
                            navController,
                            context,
                            0
                        ), true
                    ), 254
                )

                Ut0.r(
                    builder,
                    "signup_screen", null,
                    androidx.compose.runtime.internal.a(
                        1615452318,
                        ComposableScreenLambda(
                            navController,
                            context,
                            1
                        ), true
                    ), 254
                )

                // The single email argument is wrapped by Hi.c, whereas the three paywall
                // arguments above go through Ii.h over an array.
                Ut0.r(
                    builder,
                    "check_email_screen/{email}",
                    Hi.c(
                        J90.N(
                            "email", navActionLambda(17)
                        )
                    ),
                    androidx.compose.runtime.internal.a(
                        811037053,
                        ComposableRouteLambda(
                            navController,
                            5
                        ), true
                    ),
                    252
                )

                Ut0.r(
                    builder,
                    "forgot_password_screen", null,
                    androidx.compose.runtime.internal.a(
                        6621788,
                        ComposableScreenLambda(
                            navController,
                            context,
                            2
                        ), true
                    ), 254
                )

                // This route has the same email argument shape as check_email_screen but uses
                // different navActionLambda and ComposableRouteLambda indices, so each route gets
                // its own handlers.
                Ut0.r(
                    builder,
                    "check_reset_pass_email_screen/{email}",
                    Hi.c(
                        J90.N(
                            "email", navActionLambda(18)
                        )
                    ),
                    androidx.compose.runtime.internal.a(
                        -797793477,
                        ComposableRouteLambda(
                            navController,
                            6
                        ), true
                    ),
                    252
                )
            }
        }

    }
}
