/*
 * Packs many small callbacks into one Function1 class: tag, fixed at construction, picks a branch
 * in invoke, which casts the captured primary and secondary values and the call argument to the
 * types that branch needs. Tags 0 to 4 hold their own logic: settling a JsPromptResult from an
 * outcome, passing a value to a subscriber and an optional listener, storing a connection's final
 * failure before shutting it down, resolving a font request to a typeface, and keeping a font
 * result cache in step with load outcomes. Every other tag only forwards the three values to one
 * function and returns its result.
 */
package app.lambdas

import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.view.View
import android.webkit.JsPromptResult
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import partner.PartnerState
import request.RequestBody
import results.ManageResult
import manage.ManageState
import verification.VerificationContext
import viewmodel.ViewState
import consent.ConsentState
import action.ConsentAction
import layout.FullScreenParams
import store.CacheHolder
import rendering.Loader
import tasks.Coroutines
import tasks.LinkContext
import runtime.ConnectionHolder
import runtime.ConnectionState
import runtime.ConsentHeaderScope
import runtime.KeyboardHolder
import runtime.ScreenState
import runtime.Subscriber
import fontfamily.CacheKey
import fontfamily.CacheValue
import fontfamily.FontEntry
import fontfamily.FontList
import fontfamily.FontLoadOutcome
import fontfamily.FontLoaderState
import fontfamily.FontProvider
import fontfamily.FontRequest
import fontfamily.FontResult
import fontfamily.FontWeight
import fontfamily.LoadTask
import fontfamily.PendingFontResult
import fontfamily.ProvidedFontSource
import fontfamily.ResourceFontSource
import fontfamily.VariableFontSource
import fontfamily.fontLoadTask
import collection.Listener
import com.stripe.android.financialconnections.FinancialConnectionsSheetState
import com.stripe.android.financialconnections.FinancialConnectionsSheetViewModel
import com.stripe.android.financialconnections.di.FinancialConnectionsSheetNativeComponent
import com.stripe.android.financialconnections.domain.ConfirmVerification
import com.stripe.android.financialconnections.features.common.q
import com.stripe.android.financialconnections.features.common.a as verificationSection
import com.stripe.android.financialconnections.features.consent.ui.a as consentLogoHeader
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthViewModel
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetActivityResult
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import com.stripe.android.financialconnections.model.OauthPrepane
import com.stripe.android.financialconnections.model.SynchronizeSessionResponse
import com.stripe.android.financialconnections.network.FinancialConnectionsRequestExecutor
import com.stripe.android.financialconnections.utils.c
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.a as googlePayLauncherFn
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.link.ui.b
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.PaymentMethodUpdateParams
import com.stripe.android.model.SourceParams
import com.stripe.android.model.TokenParams
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator
import com.stripe.android.paymentelement.confirmation.cvc.CvcRecollectionConfirmationDefinition
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentelement.embedded.manage.ManageActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionLauncher
import java.util.concurrent.CancellationException

/**
 * The class keeps no mutable state; tag, primary and secondary must be built as a matching set,
 * since nothing checks them until invoke casts them, and a mismatch throws ClassCastException
 * there.
 */
class DispatchCallback(
    val tag: Int,
    val primary: Any?,
    val secondary: Any?,
) : Function1<Any?, Any?> {
    /**
     * Needed for the casts to (Any?) -> Any?: only the Function1 part is checked at runtime, so a
     * callable with other parameter types would fail only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Return values differ by branch: tag 0 gives null, tags 1, 2 and 4 give Unit, tag 3 gives
        // the font result, and the rest give whatever their callee returns.
        when (tag) {
            0 -> {
                val handler = primary as PromptHandler
                val callback = secondary as JsPromptResult
                val outcome = arg as PromptOutcome
                // A failed outcome is only reported, leaving the prompt neither confirmed nor
                // cancelled; the !! requires every failed outcome to carry an error, else a
                // NullPointerException is thrown.
                if (outcome.failed) {
                    handler.host.reporter.report(outcome.error!!)
                } else {
                    // A null value cancels the prompt; any non-null string confirms it with that
                    // text.
                    val value = outcome.value as String?
                    if (value != null) callback.confirm(value) else callback.cancel()
                }
                // Returns null rather than Unit, unlike the other branches that only cause side
                // effects.
                return null
            }
            1 -> {
                val subscriber = primary as Subscriber
                val listener = secondary as Listener?
                subscriber.dispatch(arg)
                listener?.onValue(arg)
                return Unit
            }
            2 -> {
                val bridge = primary as ConnectionHolder
                // prev is the failure captured when this callback was built; arg is the one it is
                // invoked with, and either may be null.
                val prev = secondary as Throwable?
                var incoming = arg as Throwable?
                synchronized(bridge.lock) {
                    // The stored failure is prev when there is one, else an incoming error that
                    // is not a CancellationException. When both exist, a CancellationException in
                    // incoming is dropped, and any other incoming error is added to prev as
                    // suppressed.
                    val merged = if (prev != null && incoming != null) {
                        // Example: prev an IOException and incoming a CancellationException leaves
                        // prev unchanged; an incoming IllegalStateException becomes suppressed on
                        // prev; prev null with a CancellationException incoming stores null.
                        if (incoming is CancellationException) incoming = null
                        if (incoming != null) prev.addSuppressed(incoming)
                        prev
                    } else prev ?: incoming?.takeIf { it !is CancellationException }
                    // The failure is written before the ShutDown transition and both happen under
                    // bridge.lock, so code that also takes that lock sees either neither change or
                    // both.
                    bridge.failure = merged
                    bridge.stateMachine.transition(
                        null, ConnectionState.ShutDown
                    )
                }
                return Unit
            }
            3 -> {
                // loader supplies the cache, the fetcher and the fallback; req carries the source,
                // weight and style; onReady is only handed on to a LoadTask.
                val loader = primary as FontLoaderState
                val req = secondary as FontRequest
                val onReady = arg as (Any?) -> Any?
                val cache = loader.cache
                val fetcher = loader.fetcher
                val fallback = loader.fallback
                var result: Any?
                val source = req.source
                // Only a FontList source goes through weight and style matching; any other source
                // leaves result null and is resolved by the provider block at the end of this
                // branch.
                if (source !is FontList) {
                    result = null
                } else {
                    var fonts: List<*> = source.fonts
                    val weight = req.weight
                    val style = req.style
                    // First pass keeps every font whose weight and style both equal the request;
                    // when several match, the first in list order is used.
                    var matches = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        val entry = font as FontEntry
                        if (entry.weight == weight && entry.style == style) {
                            matches.add(font)
                        }
                    }
                    if (matches.isEmpty()) {
                        // No exact match: narrow to fonts of the requested style, if any
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as FontEntry).style == style) {
                                sameStyle.add(font)
                            }
                        }
                        // When no font has the requested style, fonts keeps the whole list, so
                        // weight matching then runs across all styles.
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        val preferred = weight.value
                        // Three bands, judged by FontWeight.compareTo against rangeStart and
                        // rangeEnd: below rangeStart, above rangeEnd, and between them inclusive.
                        if (weight.compareTo(FontWeight.rangeStart) < 0) {
                            // Light request: nearest lighter weight first, else nearest heavier
                            var lighter: FontWeight? = null
                            var heavier: FontWeight? = null
                            // Each such pass keeps the closest weight below preferred and the
                            // closest above it; a weight equal to preferred ends the pass at once
                            // with both set to it.
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as FontEntry).weight
                                val value = candidate.value
                                if (value < preferred) {
                                    if (lighter == null || value > lighter.value) {
                                        lighter = candidate
                                    }
                                } else {
                                    if (value <= preferred) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || value < heavier.value) {
                                        heavier = candidate
                                    }
                                }
                            }
                            // In this band lighter wins: with preferred 200 and candidates 100 and
                            // 500 the pick is 100, and if only 500 exists it is 500.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // All fonts with the chosen weight are collected, possibly of several
                            // styles when the style filter was skipped; an empty fonts list leaves
                            // the weight null and matches empty, which leads to the fallback.
                            matches = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as FontEntry).weight == lighter) {
                                    matches.add(font)
                                }
                            }
                        } else {
                            val upper = FontWeight.rangeEnd
                            if (weight.compareTo(upper) > 0) {
                                // Heavy request: nearest heavier weight first, else nearest lighter
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as FontEntry).weight
                                    val value = candidate.value
                                    if (value < preferred) {
                                        if (lighter == null || value > lighter.value) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (value <= preferred) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || value < heavier.value) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                // In this band heavier wins: preferred 900 with candidates 700 and
                                // 1000 picks 1000, and with only 700 present picks 700.
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matches = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as FontEntry).weight == lighter) {
                                        matches.add(font)
                                    }
                                }
                            } else {
                                // Mid-range request: search weights up to the range end first
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as FontEntry).weight
                                    // Only weights whose value is at most rangeEnd's take part in
                                    // this pass; heavier ones wait for the second pass below.
                                    if (candidate.value <= upper.value) {
                                        val value = candidate.value
                                        if (value < preferred) {
                                            if (lighter == null || value > lighter.value) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (value <= preferred) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || value < heavier.value) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                // Within that limit the closest heavier weight wins, else the
                                // closest lighter: preferred 400 with candidates 300 and 500 picks
                                // 500, with only 300 it picks 300.
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matches = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as FontEntry).weight == lighter) {
                                        matches.add(font)
                                    }
                                }
                                // Reached only when no weight's value is at most rangeEnd's (or
                                // fonts is empty), so every font passes the filter below and the
                                // closest weight above preferred is taken, else the closest below.
                                if (matches.isEmpty()) {
                                    // Then weights from the range end upwards
                                    val floor = FontWeight.rangeEnd
                                    var below: FontWeight? = null
                                    var above: FontWeight? = null
                                    for (i in 0 until fonts.size) {
                                        val candidate = (fonts[i] as FontEntry).weight
                                        if (candidate.value >= floor.value) {
                                            val value = candidate.value
                                            if (value < preferred) {
                                                if (below == null || value > below.value) {
                                                    below = candidate
                                                }
                                            } else {
                                                if (value <= preferred) {
                                                    below = candidate
                                                    above = below
                                                    break
                                                }
                                                if (above == null || value < above.value) {
                                                    above = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (above != null) {
                                        below = above
                                    }
                                    matches = ArrayList(fonts.size)
                                    for (i in 0 until fonts.size) {
                                        val font = fonts[i]
                                        if ((font as FontEntry).weight == below) {
                                            matches.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val caches = cache.store
                    val pair: Pair<List<*>?, Any?>
                    // Only the first match is loaded; any other matches are ignored.
                    if (matches.size > 0) {
                        val font = matches[0] as FontEntry
                        // The chosen font is looked up first in memory, then in the persistent
                        // store, both read under caches.lock.
                        val cached = synchronized(caches.lock) {
                            val key = CacheKey(font)
                            caches.memory.get(key) ?: caches.persistent.read(key)
                        }
                        val loaded: Any?
                        if (cached != null) {
                            loaded = cached.value
                        } else {
                            // The fetch runs outside caches.lock, so concurrent requests for the
                            // same font can each call fetcher.load before either writes its
                            // result.
                            val fresh: Any? = try {
                                fetcher.load(font)
                            } catch (e: Exception) {
                                // Any Exception from the fetcher counts as a failed load, so it is
                                // remembered as an empty value and req gets the fallback below.
                                null
                            }
                            val key = CacheKey(font)
                            synchronized(caches.lock) {
                                // Failed loads are remembered as an empty value
                                if (fresh == null) {
                                    // Failures go only to the persistent store and successes only
                                    // to memory, so a loaded typeface is found by the memory
                                    // lookup above but is not persisted here.
                                    caches.persistent.write(key, CacheValue(null))
                                } else {
                                    caches.memory.put(key, CacheValue(fresh))
                                }
                            }
                            loaded = fresh
                        }
                        // A null result, from the cache or the fetch, falls back to
                        // fallback.invoke(req); the chosen typeface is then passed to
                        // Loader.adjust with the font entry and the requested weight and style.
                        val chosen = loaded ?: fallback.invoke(req)
                        pair = Pair(null, Loader.adjust(req.options, chosen, font, req.weight, req.style))
                    } else {
                        // No font matched, as with an empty FontList, so the fallback is used
                        // directly and nothing is cached.
                        pair = Pair(null, fallback.invoke(req))
                    }
                    val (pending, typeface) = pair
                    if (pending == null) {
                        result = FontResult(typeface, true)
                    } else {
                        val task = LoadTask(
                            pending,
                            typeface,
                            req,
                            cache.store,
                            onReady,
                            fetcher
                        )
                        Coroutines.launch(cache.scope, null, fontLoadTask(task, null), 1)
                        result = PendingFontResult(task)
                    }
                }
                if (result == null) {
                    // The provider is read from loader.providerHolder at call time, and only for
                    // sources that are not a FontList.
                    val provider = loader.providerHolder.value as FontProvider
                    val fontSource = req.source
                    val style = req.style
                    val weight = req.weight
                    var fontResult: FontResult? = null
                    // A null source or a ResourceFontSource uses the provider's default for the
                    // weight and style; a ProvidedFontSource returns its own typeface reference,
                    // cast to Typeface? so it may be null.
                    if (fontSource == null || fontSource is ResourceFontSource) {
                        fontResult = FontResult(provider.loadDefault(weight, style), true)
                    } else if (fontSource is VariableFontSource) {
                        fontResult = FontResult(provider.loadVariable(fontSource, weight, style), true)
                    } else if (fontSource is ProvidedFontSource) {
                        fontResult = FontResult(fontSource.typefaceRef.value as Typeface?, true)
                    }
                    // Any other source type ends here with IllegalStateException.
                    if (fontResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = fontResult
                }
                return result
            }
            4 -> {
                val holder = primary as CacheHolder
                val req = secondary as FontRequest
                val outcome = arg as FontLoadOutcome
                synchronized(holder.lock) {
                    // A successful outcome is stored under req, replacing any earlier one; any
                    // other outcome removes the entry, so a later lookup for req finds nothing
                    // cached.
                    if (outcome.succeeded()) holder.memCache.put(req, outcome)
                    else holder.memCache.remove(req)
                }
                return Unit
            }
            // From here on each branch only casts the three values and passes them on, mostly in
            // primary, secondary, arg order, returning the callee's result unchanged; any tag not
            // listed goes to ManageActivity.p.
            5 -> return FinancialConnectionsSheetViewModel.f(
                primary as FinancialConnectionsSessionManifest,
                secondary as SynchronizeSessionResponse,
                arg as FinancialConnectionsSheetState
            )
            // Tags 5 to 7 each take the sheet state as arg, with the manifest or the activity
            // result as primary.
            6 -> return FinancialConnectionsSheetViewModel.l(
                primary as FinancialConnectionsSessionManifest,
                secondary as String,
                arg as FinancialConnectionsSheetState
            )
            7 -> return FinancialConnectionsSheetViewModel.m(
                primary as FinancialConnectionsSheetActivityResult,
                secondary as Int?,
                arg as FinancialConnectionsSheetState
            )
            // secondary is a function value, cast only as far as Function1 and passed through
            // unchanged.
            8 -> return q(primary as OauthPrepane, secondary as (Any?) -> Any?, arg as PartnerState)
            9 -> return verificationSection(
                primary as VerificationContext,
                secondary as ConfirmVerification.OTPError,
                arg as String
            )
            10 -> return consentLogoHeader(
                primary as ConsentHeaderScope,
                secondary as ConsentState,
                arg as ConsentAction
            )
            11 -> return PartnerAuthViewModel.Companion.a(
                primary as FinancialConnectionsSheetNativeComponent,
                secondary as PartnerAuthViewModel.Args,
                arg as ViewState
            )
            12 -> return FinancialConnectionsRequestExecutor.b(
                primary as FinancialConnectionsRequestExecutor,
                secondary as RequestBody,
                arg as String
            )
            13 -> return c(primary as View, secondary as KeyboardHolder, arg as ScreenState)
            // Tags 14 to 16 share a config and environment and differ only in what primary is: a
            // ComponentActivity, a Fragment or a plain Context.
            14 -> return GooglePayLauncher.b(
                primary as ComponentActivity,
                secondary as GooglePayLauncher.Config,
                arg as GooglePayEnvironment
            )
            15 -> return GooglePayLauncher.c(
                primary as Fragment,
                secondary as GooglePayLauncher.Config,
                arg as GooglePayEnvironment
            )
            16 -> return googlePayLauncherFn(
                primary as Context,
                secondary as GooglePayLauncher.Config,
                arg as GooglePayEnvironment
            )
            17 -> return GooglePayPaymentMethodLauncher.a(
                primary as Context,
                secondary as GooglePayPaymentMethodLauncher.Config,
                arg as GooglePayEnvironment
            )
            18 -> return b(primary as LinkContext, secondary as FullScreenParams, arg as ScreenState)
            // Tags 19 to 25 all work with StripeApiRepository and take arg as V7.n_2.
            19 -> return StripeApiRepository.y(
                primary as StripeApiRepository,
                secondary as PaymentMethodCreateParams,
                arg as V7.n_2
            )
            20 -> return StripeApiRepository.M(
                primary as StripeApiRepository,
                secondary as PaymentMethodUpdateParams,
                arg as V7.n_2
            )
            21 -> return StripeApiRepository.I(
                primary as StripeApiRepository,
                secondary as SourceParams,
                arg as V7.n_2
            )
            // Order differs here: the params come first and the repository second, matching this
            // callee's parameter order.
            22 -> return StripeApiRepository.j(
                primary as ConfirmPaymentIntentParams,
                secondary as StripeApiRepository,
                arg as V7.n_2
            )
            23 -> return StripeApiRepository.B(
                primary as StripeApiRepository,
                secondary as ConfirmSetupIntentParams,
                arg as V7.n_2
            )
            24 -> return StripeApiRepository.J(
                primary as StripeApiRepository,
                secondary as TokenParams,
                arg as V7.n_2
            )
            // As with tag 22, the repository is passed second, after the analytics event.
            25 -> return StripeApiRepository.s(
                primary as PaymentAnalyticsEvent,
                secondary as StripeApiRepository,
                arg as V7.n_2
            )
            // secondary is again a function value, cast only as far as Function1.
            26 -> return ConfirmationMediator.b(
                primary as ConfirmationMediator,
                secondary as (Any?) -> Any?,
                arg as Parcelable
            )
            27 -> return CvcRecollectionConfirmationDefinition.a(
                primary as CvcRecollectionLauncher,
                secondary as ConfirmationDefinition.Parameters,
                arg as CvcRecollectionData
            )
            // The final else catches any tag other than 0 to 28, including negative ones, instead
            // of throwing.
            28 -> return DefaultEmbeddedContentHelper.f(
                primary as DefaultEmbeddedContentHelper,
                secondary as PaymentMethodMetadata,
                arg as String
            )
            else -> return ManageActivity.p(primary as ManageState, secondary as KeyboardHolder, arg as ManageResult)
        }
    }
}
