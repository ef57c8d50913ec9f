/*
 * Bottom sheet where a user suggests an MRP for an inventory product and sends it as a report.
 * onViewCreated builds the repository, reads the product passed under the "product" argument, and
 * wires the report button. reportMrp wraps the product in a JSON body, shows the progress bar and
 * calls the repository on an IO coroutine. Each outcome then switches to the main thread to hide
 * the progress bar and show a toast, and only a successful response dismisses the sheet.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.io.IOException
import java.net.UnknownHostException

class ReportMrpBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_report_mrp, container, false)
    }

    /**
     * Assigned in onViewCreated before the click listener exists, so reportMrp always sees it
     * initialized.
     */
    lateinit var sellerRepository: SellerRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sellerApi = RestApi(NetworkConnectionInterceptor(requireContext()))
        sellerRepository = SellerRepository(sellerApi)

        // The cast to a non-null type fails if the "product" argument is absent.
        val product = arguments?.getSerializable("product") as InventoryProduct
        requireView().findViewById<TextView>(R.id.tvReportMrp).setOnClickListener {
            val etMRP: TextInputEditText = requireView().findViewById(R.id.etMRP)
            val mrpStr = etMRP.text.toString().trim()
            if (mrpStr.isNotEmpty()) {
                // Writes into the argument object itself, so repeated taps reuse and overwrite it.
                // Non-numeric text such as "12a" gives null here.
                product.suggestedPrice = mrpStr.toDoubleOrNull()
                reportMrp(product)
            }else{
                Toast.makeText(requireContext(), "Enter MRP", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun reportMrp(product: InventoryProduct) {
        val jsonObject = JsonObject()
        // The whole product is serialized and reparsed into a JsonElement, giving a body shaped
        // like {"product": {...}}.
        val productStr = Gson().toJson(product)
        jsonObject.add("product", JsonParser().parse(productStr))

        requireView().findViewById<View>(R.id.progressBar).setVisible()
        Coroutines.io {
            try {
                val response = sellerRepository.reportProduct(product._id, jsonObject)
                Coroutines.main {
                    // The sheet may be dismissed while the request runs, leaving view null.
                    // Returning here avoids requireView throwing.
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    if (response.success) {
                        requireContext().toast("MRP will be updated by our team very soon!")
                        dismiss()
                    } else {
                        // A failed response shows the server's error message and keeps the sheet
                        // open.
                        requireContext().toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    requireContext().toast(e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    requireContext().toast(e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    requireContext().toast(e.message!!)
                }
            } catch (e: IOException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    // toString turns a null message into the text "null" instead of throwing.
                    requireContext().toast(e.message.toString())
                }
            }
        }
    }

}
