/*
 * Runs the package checkout screen. initViews wires the adapters, click listeners and billing
 * client, then starts loadData. showPackageGroup picks a package, filters its methods and hands
 * them to the adapters, and updatePaymentView then sets the total and the button text. The chosen
 * package and method are kept in public fields that the adapters, listeners and callbacks read
 * back, so selectedPackage must be set before any payment path runs. Every payment path ends in
 * showPaymentSuccess, which opens the success fragment, or in showPaymentError, which shows an
 * error dialog, and both close the shared progress dialog.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.CommonPayReqResponse;
import com.jalrolix.tv360.network.dto.PackagePaymentGroup;
import com.jalrolix.tv360.network.dto.PackagePaymentInfo;
import com.jalrolix.tv360.network.dto.PackagePaymentMethod;
import com.jalrolix.tv360.network.dto.PackagePaymentSuccess;
import com.jalrolix.tv360.network.dto.PaymentMethodAllow;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.network.dto.RequestCommonPayBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.VerifyTransactionBody;
import com.jalrolix.tv360.network.dto.VerifyTransactionCommonPayBody;
import com.jalrolix.tv360.network.dto.VerifyTransactionCommonPayResponse;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;
import app.download.VideoDownloadStore;
import app.helper.DialogUtils;
import app.payment.launch.AppSession;
import app.payment.launch.PaymentAppLauncher;
import app.payment.launch.PaymentBinding;
import app.payment.launch.PaymentResultHandler;
import app.prefs.AppPrefs;
import app.text.BillingClient;
import app.text.g_2;
import order.OrderInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.BaseDialogAction;
import ui.payment.CancelExtendFalseRegisterTask;
import ui.payment.CancelExtendTrueRegisterTask;
import ui.payment.NoopPaymentTask;
import ui.payment.PackageTabClickListener;
import ui.payment.PaymentEventCallback;
import ui.payment.PaymentMethodClickListener;
import ui.payment.PaymentRetryClickListener;
import ui.payment.PaymentStatusCallback;
import ui.payment.PaymentSubmitClickListener;
import ui.payment.RegisterPaymentTask;

/**
 * Checkout of one package group: the group's packages, the payment methods the chosen package
 * allows, and the pay button. SMS registers through the server (CHECK, then REAL, in
 * RegisterCallback); Google Play buys through the billing client and the server verifies the
 * purchase; other methods open the server's order in the wallet app (ZaloPay) or the web
 * checkout (WebViewPaymentFragment) and are verified with the server on return. A registered
 * package offers extend, cancel or restore of its auto-renewal (ExtendOrCancelCallback).
 */
public class PackagePaymentFragment extends BaseFragment<Presenter, BaseActivity>
        implements MappingAccountDialog.MappingListener, BillingClient.PurchasesListener {
    /** The methodType of a server order that the wallet app pays. */
    public static final int WALLET_METHOD_TYPE = 2;

    /**
     * The live checkout screen, for code that holds no reference to it; it is null before
     * initViews and after this fragment's onDestroy.
     */
    public static PackagePaymentFragment instance;

    /**
     * The views below are used from initViews on; the callbacks in loadData return before touching
     * them when progressBar is null.
     */
    public ConstraintLayout containerStateBar;
    public LinearLayout containerPackagePayment;
    public LinearLayout packageAmount;
    public LinearLayout showMorePackageButton;
    public TextView showMorePackageTitle;
    public ImageView showMorePackageIcon;
    public LinearLayout showMoreMethodPaymentButton;
    public TextView showMoreMethodPaymentTitle;
    public ImageView showMoreMethodPaymentIcon;
    public Button makePaymentButton;
    public CardView packageBanner;
    public ImageView packageImage;
    public RecyclerViewFullHeight listPackageType;
    public RecyclerViewFullHeight listPaymentMethod;
    public ConstraintLayout packagePaymentRoot;
    public ConstraintLayout packageImageContainer;
    public TextView txtNoResult;
    public ProgressBar progressBar;
    public TextView connectionRetry;
    public TextView totalPriceView;
    public TextView listPaymentMethodHeader;
    public CardView totalPriceContainer;

    /**
     * packageGroupId is the group that loadData requests. When packageId matches a package of that
     * group, showPackageGroup preselects it, and otherwise the first package is used.
     */
    public final int packageGroupId;
    public final int packageId;
    public PackagePaymentGroup packageGroup;
    /**
     * Shared by reference with packageAdapter, so showPackageGroup refills it in place with clear
     * and addAll rather than replacing the list.
     */
    public ArrayList<PackagePaymentInfo> packages = new ArrayList<>();
    public PackageAdapter packageAdapter;
    public PaymentMethodAdapter paymentMethodAdapter;

    // The chosen package, under the names the pieces use.
    public PackagePaymentInfo selectedPackage;
    /**
     * Set together with paymentInfo in onPackageSelected; the Google Play path reads packageInfo
     * for the product name, fee and id.
     */
    public PackagePaymentInfo packageInfo;
    public PackagePaymentInfo paymentInfo;
    // The chosen method row, and what the chosen package allows for it (its type and fee).
    public PackagePaymentMethod selectedPaymentMethod;
    /**
     * Recomputed on every updatePaymentView call. It stays null when the package lists no entry
     * for the chosen method, and the package's own fee is then shown.
     */
    public PaymentMethodAllow paymentMethod;

    /**
     * Flipped by showSelection, which also swaps the see-more and collapse titles and turns the
     * arrow icon by 180 degrees.
     */
    public boolean showAllPackages;
    public boolean showAllMethods;
    public boolean dialogShowing;
    public boolean resultPopupShown;
    /**
     * Cleared by showPaymentSuccess once the success screen is opened.
     */
    public boolean paymentStarted;
    public long lastLoginPromptTime;
    /**
     * Counts retryPayment calls; no code in this class resets it.
     */
    public int retryCount;
    /**
     * The latest dialog from showPaymentError; each call replaces the reference.
     */
    public AlertDialog errorDialog;
    // The web checkout order waiting for its verification after the web page closes.
    public String pendingOrderId;
    /**
     * Created in initViews with this fragment as its purchases listener, so Play's purchase
     * results arrive in onPurchasesUpdated.
     */
    public BillingClient billingClient;
    // 0 once Play has acknowledged the purchase.
    public int purchaseState;
    // The Google Play purchase as the server verified it, shown once Play has acknowledged it.
    public PackagePaymentSuccess verifiedPurchase;

    /**
     * The no-argument form sets both ids to -1, and the group request is sent with that id.
     */
    public PackagePaymentFragment() {
        this(-1, -1);
    }

    public PackagePaymentFragment(int packageGroupId) {
        this(packageGroupId, -1);
    }

    public PackagePaymentFragment(int packageGroupId, int packageId) {
        this.packageGroupId = packageGroupId;
        this.packageId = packageId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_package_payment;
    }

    @Override
    public Presenter createPresenter() {
        // No presenter; this screen calls the network service directly.
        return null;
    }

    @Override
    public void initViews() {
        instance = this;
        // The package adapter shares the packages list. The method adapter starts empty and is
        // filled later through updatePaymentMethods.
        packageAdapter = new PackageAdapter(getHostActivity(), packages);
        paymentMethodAdapter = new PaymentMethodAdapter(getHostActivity(), new ArrayList<>());
        listPackageType.setLayoutManager(new LinearLayoutManager(getContext()));
        listPackageType.setAdapter(packageAdapter);
        listPaymentMethod.setLayoutManager(new LinearLayoutManager(getContext()));
        listPaymentMethod.setAdapter(paymentMethodAdapter);
        showMorePackageButton.setOnClickListener(new PackageTabClickListener(this));
        showMoreMethodPaymentButton.setOnClickListener(new PaymentMethodClickListener(this));
        makePaymentButton.setOnClickListener(new PaymentSubmitClickListener(this));
        connectionRetry.setOnClickListener(new PaymentRetryClickListener(this));
        // Created before loadData, so the billing client already exists when a Google Play payment
        // can be chosen.
        billingClient = new BillingClient(getHostActivity(), this);
        // true shows the spinner during the first load.
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only when it still points at this fragment, so a newer instance set by
        // its own initViews is kept.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Loads the package group with its packages and methods from the server.
     */
    public void loadData(boolean showLoading) {
        // Reloads after register, extend or cancel pass false, so no spinner is shown while the
        // request runs.
        if (showLoading && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ServiceBuilder.getService().getDetailPackageGroup(packageGroupId).enqueue(new Callback<ResponseDTO<PackagePaymentGroup>>() {
            @Override
            public void onResponse(Call<ResponseDTO<PackagePaymentGroup>> call, Response<ResponseDTO<PackagePaymentGroup>> response) {
                // A null progressBar ends the callback before any view is touched.
                if (progressBar == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                ResponseDTO<PackagePaymentGroup> body = response.body();
                // Success needs a body, the error code "200" and a result. A body with code "500"
                // shows its own message; no body shows the general error. Either way the retry
                // link appears.
                if (body == null || !"200".equals(body.getErrorCode()) || body.getResult() == null) {
                    txtNoResult.setText(body == null ? getString(R.string.general_error_message) : body.getMessage());
                    txtNoResult.setVisibility(View.VISIBLE);
                    connectionRetry.setVisibility(View.VISIBLE);
                    return;
                }
                txtNoResult.setVisibility(View.GONE);
                showPackageGroup(body.getResult());
            }

            @Override
            public void onFailure(Call<ResponseDTO<PackagePaymentGroup>> call, Throwable t) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // A network failure shows only the retry link; txtNoResult keeps whatever it
                // showed before.
                connectionRetry.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showPackageGroup(PackagePaymentGroup group) {
        packageGroup = group;
        // Only imageUrl1 goes into the banner; a null or empty url leaves the previous image in
        // place.
        if (group.getImageUrl1() != null && !"".equals(group.getImageUrl1())) {
            Glide.with(this).load(group.getImageUrl1()).into(packageImage);
        }
        packages.clear();
        if (group.getPackages() != null) {
            packages.addAll(group.getPackages());
        }
        PackagePaymentInfo chosen = null;
        // Every package is unselected first. The last package matching either packageId or the
        // previously selected id wins. With packageId 5, a previous selection 7 and packages [5,
        // 7], package 7 is chosen, so the user's choice survives a reload.
        for (PackagePaymentInfo info : packages) {
            info.setSelected(false);
            if (info.getPackageId() == packageId || (selectedPackage != null && info.getPackageId() == selectedPackage.getPackageId())) {
                chosen = info;
            }
        }
        // With no match, the first package is used; only an empty list leaves chosen null.
        if (chosen == null && !packages.isEmpty()) {
            chosen = packages.get(0);
        }
        selectedPackage = chosen;
        // The package see-more button shows only above three packages: four packages show it,
        // three do not.
        showMorePackageButton.setVisibility(packages.size() > 3 ? View.VISIBLE : View.GONE);
        if (chosen == null) {
            txtNoResult.setText(R.string.no_package_group_message);
            txtNoResult.setVisibility(View.VISIBLE);
            packageAdapter.notifyDataSetChanged();
            return;
        }
        chosen.setSelected(true);
        onPackageSelected();
        ArrayList<PackagePaymentMethod> methods = getPaymentMethods(chosen.getPaymentMethodAllow());
        // The method see-more button shows only for a package with status 0 that allows at least
        // two methods.
        showMoreMethodPaymentButton.setVisibility(chosen.getStatus() == 0 && methods.size() > 1 ? View.VISIBLE : View.GONE);
        // With no allowed method, the chosen method is cleared and reloadPackages redraws with the
        // package fee. Otherwise the method adapter gets the list together with the package.
        if (methods.isEmpty()) {
            selectedPaymentMethod = null;
            reloadPackages();
        } else {
            paymentMethodAdapter.updatePaymentMethods(methods, chosen);
        }
    }

    /**
     * The group's payment methods whose ids the package allows, in the group's order.
     */
    public ArrayList<PackagePaymentMethod> getPaymentMethods(List<Integer> allowed) {
        ArrayList<PackagePaymentMethod> methods = new ArrayList<>();
        // Any missing piece yields an empty list, never null, so callers can test isEmpty
        // directly.
        if (packageGroup == null || packageGroup.getPaymentMethods() == null || allowed == null) {
            return methods;
        }
        for (PackagePaymentMethod method : packageGroup.getPaymentMethods()) {
            // The order follows the group's list, not the allowed list: allowed [3, 1] against
            // group methods 1, 2, 3 gives 1, then 3.
            if (allowed.contains(method.getId())) {
                methods.add(method);
            }
        }
        return methods;
    }

    public void onPackageSelected() {
        // Must run after every change of selectedPackage, because the Google Play path reads
        // packageInfo instead of selectedPackage.
        packageInfo = selectedPackage;
        paymentInfo = selectedPackage;
    }

    /**
     * Shows the package list again for the chosen method.
     */
    public void reloadPackages() {
        // The package adapter learns the chosen method before it redraws; the total and the button
        // then follow through updatePaymentView.
        packageAdapter.paymentMethod = selectedPaymentMethod;
        packageAdapter.notifyDataSetChanged();
        updatePaymentView();
    }

    /**
     * Loads the packages again from the server, after a register, extend or cancel.
     */
    public void reloadPackages(boolean showLoading) {
        loadData(showLoading);
    }

    /**
     * Called when the web checkout page closes: asks the server whether the pending order was
     * paid, then shows the result and the packages as the server now has them.
     */
    public void updateAccountInfo() {
        // The id is taken and cleared before the request, so a second call while this one runs
        // returns at once instead of verifying twice.
        String orderId = pendingOrderId;
        if (orderId == null) {
            return;
        }
        pendingOrderId = null;
        DialogUtils.showProgress(getHostActivity());
        ServiceBuilder.getService().verifyTransactionCommonPay(new VerifyTransactionCommonPayBody(orderId)).enqueue(new Callback<ResponseDTO<VerifyTransactionCommonPayResponse>>() {
            @Override
            public void onResponse(Call<ResponseDTO<VerifyTransactionCommonPayResponse>> call, Response<ResponseDTO<VerifyTransactionCommonPayResponse>> response) {
                DialogUtils.dismissProgress();
                // A fragment with no host activity drops the answer, after the progress dialog has
                // been closed.
                if (getHostActivity() == null) {
                    return;
                }
                ResponseDTO<VerifyTransactionCommonPayResponse> body = response.body();
                if (body != null && "200".equals(body.getErrorCode()) && body.getResult() != null) {
                    VerifyTransactionCommonPayResponse result = body.getResult();
                    // The verify result is rebuilt into the same success object the other paths
                    // use, with the id of the package selected at this moment.
                    PackagePaymentSuccess success = new PackagePaymentSuccess(result.getFee(), result.getExpireTime(), result.getMsisdn());
                    success.setId(selectedPackage.getPackageId() + "");
                    showPaymentSuccess(success);
                } else {
                    // Without a body, the HTTP status code is passed as the error code.
                    showPaymentError(body == null ? "" + response.code() : body.getErrorCode(),
                            body == null ? getString(R.string.general_error_message) : body.getMessage());
                    // Reloads without the spinner so the list shows what the server now holds.
                    reloadPackages(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO<VerifyTransactionCommonPayResponse>> call, Throwable t) {
                DialogUtils.dismissProgress();
                // A network failure puts the id back unless a newer order was stored in the
                // meantime, so a later updateAccountInfo can verify it again.
                if (pendingOrderId == null) {
                    pendingOrderId = orderId;
                }
                if (getHostActivity() != null) {
                    Toast.makeText(getHostActivity(), R.string.general_error_message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The chosen method's entry in the chosen package, the total and the pay button's text.
     */
    public void updatePaymentView() {
        // Reset first, so an entry found for the previous package never outlives a change of
        // package or method.
        paymentMethod = null;
        if (selectedPackage == null) {
            totalPriceContainer.setVisibility(View.GONE);
            return;
        }
        // When several entries have the chosen method's id, the last one wins.
        if (selectedPaymentMethod != null && selectedPackage.getPaymentMethodAllowV2() != null) {
            for (PaymentMethodAllow allow : selectedPackage.getPaymentMethodAllowV2()) {
                if (allow.getPaymentMethodId() == selectedPaymentMethod.getId()) {
                    paymentMethod = allow;
                }
            }
        }
        // The method's own fee wins: a package fee of 10 with a method fee of 12 shows 12. No
        // entry, or an entry with a null fee, shows the package fee.
        String fee = paymentMethod != null && paymentMethod.getFee() != null ? paymentMethod.getFee() : selectedPackage.getFee();
        totalPriceView.setText(fee);
        totalPriceContainer.setVisibility(View.VISIBLE);
        // Any status other than 0 counts as registered: the method list and its header are hidden
        // and the button offers to extend.
        boolean registered = selectedPackage.getStatus() != 0;
        listPaymentMethod.setVisibility(registered ? View.GONE : View.VISIBLE);
        listPaymentMethodHeader.setVisibility(registered ? View.GONE : View.VISIBLE);
        makePaymentButton.setText(registered ? R.string.extend_package : R.string.make_payment);
    }

    /**
     * "package" shows all packages or the first three; "method" all methods or the first.
     */
    public void showSelection(String which) {
        // Any string other than "package", not only "method", toggles the method list.
        if ("package".equals(which)) {
            showAllPackages = !showAllPackages;
            showMorePackageTitle.setText(showAllPackages ? R.string.collapse : R.string.see_more);
            showMorePackageIcon.setRotation(showAllPackages ? 180f : 0f);
            packageAdapter.notifyDataSetChanged();
        } else {
            showAllMethods = !showAllMethods;
            showMoreMethodPaymentTitle.setText(showAllMethods ? R.string.collapse : R.string.see_more);
            showMoreMethodPaymentIcon.setRotation(showAllMethods ? 180f : 0f);
            paymentMethodAdapter.notifyDataSetChanged();
        }
    }

    public void onDialogVisibilityChanged(boolean showing) {
        // The pay button stays disabled for as long as a dialog reports itself shown.
        makePaymentButton.setEnabled(!showing);
    }

    /**
     * The CHECK request of a registration; RegisterCallback goes on with the chosen method.
     */
    public void checkRegister(RegisterRequestBody body, int type) {
        registerPackage(body, type);
    }

    public void registerPackage(RegisterRequestBody body, int type) {
        DialogUtils.showProgress(getHostActivity());
        // The send time is stored in rt and passed with the body and type to RegisterCallback,
        // which handles the answer.
        RequestAPI api = new RequestAPI();
        api.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().registerPackage(body).enqueue(new RegisterCallback(this, body, type, api));
    }

    /**
     * Register again (extend), cancel the auto-renewal or restore it, from the popup of a
     * registered package.
     */
    public void register(RegisterRequestBody body, int type) {
        extendOrCancelPackage(body, type);
    }

    public void extendOrCancelPackage(RegisterRequestBody body, int type) {
        DialogUtils.showProgress(getHostActivity());
        Call<JsonElement> call;
        // getCancelExtend has three states. null sends a new register (extend), true cancels the
        // renewal and false restores it; all three answers go to the same callback.
        if (body.getCancelExtend() == null) {
            call = ServiceBuilder.getService().registerPackage(body);
        } else if (body.getCancelExtend()) {
            call = ServiceBuilder.getService().cancelPackage(body);
        } else {
            call = ServiceBuilder.getService().recoverCancelExtend(body);
        }
        call.enqueue(new ExtendOrCancelCallback(this, body, type));
    }

    /**
     * A registered package: offers to register it again, and to cancel or restore its renewal.
     */
    public void handleRegisteredPackage(PackagePaymentInfo info) {
        MyPopup popup = new MyPopup();
        ArrayList<BaseDialogAction> actions = new ArrayList<>();
        // Extend always comes first and Close last; the middle action depends on whether the
        // renewal was already cancelled.
        actions.add(new RegisterPaymentTask(this, getString(R.string.extend_package), info));
        String message = info.getMsgReg();
        // Boolean.TRUE.equals treats null as not cancelled, so a package without the flag gets the
        // cancel action.
        if (Boolean.TRUE.equals(info.getHasCancelExtend())) {
            // The renewal is already cancelled, so the action restores it. Its text is the restore
            // confirmation when the server sent one, and msgReg otherwise.
            actions.add(new CancelExtendFalseRegisterTask(this, getString(R.string.register), info));
            if (info.getMsgRestoreExtendConfirm() != null) {
                message = info.getMsgRestoreExtendConfirm();
            }
        } else {
            actions.add(new CancelExtendTrueRegisterTask(this, getString(R.string.cancel_package), info));
            if (info.getMsgCancelExtendConfirm() != null) {
                message = info.getMsgCancelExtendConfirm();
            }
        }
        actions.add(new NoopPaymentTask(getString(R.string.close)));
        popup.setData(getHostActivity(), info.getName(), message, actions);
        popup.showDialog(getHostActivity().getSupportFragmentManager());
    }

    /**
     * The server asked to confirm the registration (203): continue registers for real.
     */
    public void handleConfirmationRequired() {
        MyPopup popup = new MyPopup();
        ArrayList<BaseDialogAction> actions = new ArrayList<>();
        // selectedPackage must be non-null here, since the action and the message both read it.
        actions.add(new RegisterPaymentTask(this, getString(R.string.login_txt_continue), selectedPackage));
        actions.add(new NoopPaymentTask(getString(R.string.close)));
        String message = selectedPackage.getMsgRegConfirm() != null ? selectedPackage.getMsgRegConfirm() : selectedPackage.getMsgReg();
        popup.setData(getHostActivity(), getString(R.string.text_alert), message, actions);
        popup.showDialog(getHostActivity().getSupportFragmentManager());
    }

    /**
     * Google Play: connects the billing client (PaymentEventCallback), then asks for the
     * package's product and buys it.
     */
    public static void startGooglePayment(PackagePaymentFragment fragment) {
        // Uses the billing client made in initViews, so the fragment's views must be set up before
        // this is called.
        fragment.billingClient.startConnection(new PaymentEventCallback(fragment));
    }

    public void onBillingConnected() {
        // Asks for the single product named by the package's subServiceName; SkuDetailsCallback
        // starts the purchase with the first detail returned.
        billingClient.querySkuDetails(Collections.singletonList(packageInfo.getSubServiceName()), new SkuDetailsCallback(this));
    }

    public void onBillingSetupFailed(int code) {
        // The result carries a message, so showPaymentResult routes it to the error dialog rather
        // than the success screen.
        showPaymentResult(new PackagePaymentSuccess("" + packageInfo.getFee(), null,
                AppPrefs.getMsisdn(getHostActivity()), getString(R.string.disconnected_from_billing_service)));
    }

    @Override
    public void onPurchasesUpdated(g_2 result, List<BillingClient.Purchase> purchases) {
        // Anything other than BillingClient.OK, or a null purchase list, is reported as a
        // cancelled payment.
        if (result.a != BillingClient.OK || purchases == null) {
            showPaymentResult(new PackagePaymentSuccess("" + packageInfo.getFee(), null,
                    AppPrefs.getMsisdn(getHostActivity()), getString(R.string.payment_cancelled)));
            return;
        }
        // Each purchase goes through server verification on its own.
        for (BillingClient.Purchase purchase : purchases) {
            completePurchase(purchase, null);
        }
    }

    /**
     * A Google Play purchase goes to the server's verify; once verified, Play is told to
     * acknowledge it (PaymentStatusCallback), which calls back with none: the success screen.
     */
    public void completePurchase(BillingClient.Purchase purchase, PackagePaymentSuccess verified) {
        // One method serves three steps. Both arguments null sends the token to the server; a
        // verified result stores it and asks Play to acknowledge; purchase null is the
        // acknowledgement's return and shows the stored result. The sequence is (p, null), then
        // (p, result), then (null, null).
        if (purchase == null) {
            showPaymentSuccess(verifiedPurchase);
        } else if (verified != null) {
            // Stored because the acknowledgement's return carries no result of its own.
            verifiedPurchase = verified;
            billingClient.acknowledgePurchase(purchase.purchaseToken, new PaymentStatusCallback(this));
        } else {
            DialogUtils.showProgress(getHostActivity());
            // The package id and product name come from packageInfo at verify time, so the package
            // must not change between buying and verifying.
            ServiceBuilder.getService().verifyTransaction(new VerifyTransactionBody(purchase.purchaseToken,
                    packageInfo.getPackageId() + "", packageInfo.getSubServiceName())).enqueue(new Callback<ResponseDTO<PackagePaymentSuccess>>() {
                @Override
                public void onResponse(Call<ResponseDTO<PackagePaymentSuccess>> call, Response<ResponseDTO<PackagePaymentSuccess>> response) {
                    ResponseDTO<PackagePaymentSuccess> body = response.body();
                    if (body != null && "200".equals(body.getErrorCode()) && body.getResult() != null) {
                        completePurchase(purchase, body.getResult());
                    } else {
                        showPaymentError(body == null ? "" + response.code() : body.getErrorCode(),
                                body == null ? getString(R.string.general_error_message) : body.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseDTO<PackagePaymentSuccess>> call, Throwable t) {
                    showPaymentError("", getString(R.string.general_error_message));
                }
            });
        }
    }

    /**
     * Web checkout (VTPay / CommonPay and the like): the server opens an order and gives the page.
     */
    public void startDefaultPayment() {
        DialogUtils.showProgress(getHostActivity());
        // The method id is sent as text, or as an empty string when no method is chosen.
        RequestCommonPayBody body = new RequestCommonPayBody(selectedPackage.getPackageId() + "",
                selectedPaymentMethod == null ? "" : selectedPaymentMethod.getId() + "");
        ServiceBuilder.getService().ReqCommonPay(body).enqueue(new PaymentRequestCallback(this));
    }

    public void openWebPayment(CommonPayReqResponse order) {
        // Stored for both routes, so the return from either the web page or the wallet app can be
        // verified by updateAccountInfo.
        pendingOrderId = order.getOrderId();
        // getMethodType may be null, so it is checked before the comparison unboxes it; unboxing a
        // null would throw.
        if (order.getMethodType() != null && order.getMethodType() == WALLET_METHOD_TYPE) {
            openWalletPayment(order);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_TITLE", getString(R.string.make_payment));
        // The short link is preferred as the first page, and the binding url is used when there is
        // none. The deep link is passed under RETURN_URL.
        bundle.putString("WEBVIEW_INIT_URL", order.getShortLink() != null ? order.getShortLink() : order.getBindingUrl());
        bundle.putString("RETURN_URL", order.getDeepLink());
        WebViewPaymentFragment fragment = new WebViewPaymentFragment();
        fragment.setArguments(bundle);
        HomeBoxActivity.instance.showFragment(fragment, bundle, true, "WebViewPaymentFragment", false);
    }

    /**
     * The wallet's order: the wallet SDK is set up for the order's app, keeps the hand-off
     * (PaymentBinding) for the wallet's answer that the home shell passes it, and the wallet app
     * is opened (PaymentAppLauncher); a missing app or a failed payment reaches ZaloPayErrorCallback.
     */
    public void openWalletPayment(CommonPayReqResponse order) {
        // The app id text must parse as an int; a non-numeric value throws NumberFormatException
        // here, before anything opens.
        VideoDownloadStore.instance = new VideoDownloadStore(Integer.parseInt(order.getAppId()), AppSession::useProduction);
        // The callbacks are chained: the error callback wraps a holder of this fragment, and the
        // binding carries that chain.
        PaymentBinding binding = new PaymentBinding(new ZaloPayErrorCallback(new ZaloPayCallback(this)));
        binding.request.appId = Integer.parseInt(order.getAppId());
        binding.request.bindingToken = order.getBindingToken();
        ((PaymentResultHandler) VideoDownloadStore.getSdk()).binding = binding;
        // The order info repeats the binding's app id and token and carries the deep link as the
        // redirect.
        OrderInfo info = new OrderInfo();
        info.appId = binding.request.appId;
        info.token = order.getBindingToken();
        info.redirectUrl = order.getDeepLink();
        new PaymentAppLauncher(binding, getHostActivity(), info).run();
    }

    /**
     * The payment app reported back: asks the server again whether the pending order was paid.
     */
    public void retryPayment() {
        // Only counts the attempt; the verify itself runs only when pendingOrderId is still set.
        retryCount++;
        updateAccountInfo();
    }

    public void showPaymentError(String code, String message) {
        DialogUtils.dismissProgress();
        // Closes any open progress dialog first, since every payment path may have left one open.
        errorDialog = DialogUtils.showPaymentErrorDialog(getHostActivity(), message);
    }

    /**
     * A result that carries a message is a failure and shows it; otherwise the success screen.
     */
    public void showPaymentResult(PackagePaymentSuccess result) {
        // A message means failure even when an expiry date came with it. The billing failures in
        // onBillingSetupFailed and onPurchasesUpdated carry one, so they end in the error dialog.
        if (result.getMessage() != null) {
            showPaymentError(null, result.getMessage());
            return;
        }
        showPaymentSuccess(result);
    }

    /**
     * Same routing as showPaymentResult, under another name.
     */
    public void showResult(PackagePaymentSuccess result) {
        showPaymentResult(result);
    }

    public void showPaymentSuccess(PackagePaymentSuccess result) {
        DialogUtils.dismissProgress();
        if (result.getMessage() != null && result.getExpireTime() == null) {
            // A 209: the server took the request and explains what happens next.
            showPaymentError(null, result.getMessage());
            return;
        }
        // A message with no expiry time has already returned above, so from here on the payment
        // counts as done.
        paymentStarted = false;
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_TITLE", getString(R.string.make_payment));
        // The fee goes under both package_fee and payment_total; the group images are added only
        // when a group has been loaded.
        bundle.putString("phone_number", result.getMsisdn());
        bundle.putString("package_fee", result.getFee());
        bundle.putString("payment_total", result.getFee());
        bundle.putString("package_due_date", result.getExpireTime());
        if (packageGroup != null) {
            bundle.putString("package_thumbnail_portrait", packageGroup.getImageUrl2());
            bundle.putString("package_thumbnail_landscape", packageGroup.getImageUrl1());
        }
        PackagePaymentSuccessFragment fragment = new PackagePaymentSuccessFragment();
        fragment.setArguments(bundle);
        HomeBoxActivity.instance.showFragment(fragment, bundle, true, "PackagePaymentSuccessFragment", false);
    }

    @Override
    public void onMappingSucceeded(int accountIndex, String phoneNumber) {
        // A successful mapping reloads the packages without the spinner.
        reloadPackages(false);
    }

    @Override
    public void onMappingCancelled() {
        // Cancelling only closes the progress dialog; the list stays as it is.
        DialogUtils.dismissProgress();
    }

    @Override
    public void onDialogDone() {
        // Fetches the packages again without the spinner.
        reloadPackages(false);
    }

    /**
     * Answer of the web checkout order request.
     */
    public static final class PaymentRequestCallback implements Callback<ResponseDTO<CommonPayReqResponse>> {
        public final PackagePaymentFragment fragment;
        /**
         * The error's code and message are stored on the callback so that PaymentCallbackRunnable,
         * which receives this callback, can read them when it runs on the main thread.
         */
        public String code;
        public String message;

        public PaymentRequestCallback(PackagePaymentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<ResponseDTO<CommonPayReqResponse>> call, Response<ResponseDTO<CommonPayReqResponse>> response) {
            DialogUtils.dismissProgress();
            // A fragment that is no longer added drops the answer, after the progress dialog is
            // closed.
            if (!fragment.isAdded()) {
                return;
            }
            ResponseDTO<CommonPayReqResponse> body = response.body();
            if (body != null && "200".equals(body.getErrorCode()) && body.getResult() != null) {
                fragment.openWebPayment(body.getResult());
                return;
            }
            code = body == null ? "" + response.code() : body.getErrorCode();
            message = body == null ? fragment.getString(R.string.general_error_message) : body.getMessage();
            // The error is shown by a runnable posted to the main looper rather than directly from
            // this callback.
            new Handler(Looper.getMainLooper()).post(new PaymentCallbackRunnable(this));
        }

        @Override
        public void onFailure(Call<ResponseDTO<CommonPayReqResponse>> call, Throwable t) {
            DialogUtils.dismissProgress();
            if (!fragment.isAdded()) {
                return;
            }
            // A failed request has no code, only the general error message.
            code = "";
            message = fragment.getString(R.string.general_error_message);
            new Handler(Looper.getMainLooper()).post(new PaymentCallbackRunnable(this));
        }
    }

    /**
     * Product details of the Google Play purchase: the purchase starts with them; none means it
     * cannot start.
     */
    public static final class SkuDetailsCallback implements BillingClient.SkuDetailsListener {
        public final PackagePaymentFragment fragment;

        public SkuDetailsCallback(PackagePaymentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSkuDetailsResponse(g_2 result, List<BillingClient.SkuDetails> details) {
            // A non-OK result, or null or empty details, posts SkuErrorRunnable to the main
            // thread, and nothing is bought.
            if (result.a != BillingClient.OK || details == null || details.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new SkuErrorRunnable(this));
                return;
            }
            // Only the first detail is used, matching the single product that was asked for.
            fragment.billingClient.launchBillingFlow(fragment.getHostActivity(), details.get(0));
        }
    }

    /**
     * Host of the ZaloPay hand-off listener (ZaloPayErrorCallback).
     */
    public static final class ZaloPayCallback {
        /**
         * Holds only the fragment, for the error callback it is wrapped in.
         */
        public final PackagePaymentFragment fragment;

        public ZaloPayCallback(PackagePaymentFragment fragment) {
            this.fragment = fragment;
        }
    }
}
