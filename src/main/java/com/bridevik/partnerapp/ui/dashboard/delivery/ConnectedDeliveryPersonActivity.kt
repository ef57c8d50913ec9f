/*
 * Shows the seller's connected delivery persons in a RecyclerView, lets the user call, message,
 * remind, edit or remove each one, and opens an invite screen to add more. Every network call goes
 * through SellerRepository inside Coroutines.io, then switches to Coroutines.main before it
 * touches any view, showing progressBar while the request runs. onCreate has to build the
 * repository and the adapter before the first load, because the load's result handler writes into
 * the adapter. Invite and edit screens are started with INTENT_UPDATE, and when they come back
 * with RESULT_OK the list is fetched again.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.ConnectedDeliveryBoy
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.dashboard.customers.DeliveryBoyMenuBottomSheet
import com.bridevik.partnerapp.ui.dashboard.customers.DeliveryMenuActions
import com.bridevik.partnerapp.ui.dashboard.customers.add.AddMode
import com.bridevik.partnerapp.ui.dashboard.customers.add.MultipleCustomerInviteActivity
import com.bridevik.partnerapp.ui.dashboard.customers.add.SingleCustomerInviteActivity
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.DeliveryPersonAdapter
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.OnDeliveryPersonClickedListener
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast

import kotlinx.android.synthetic.main.activity_connected_delivery_person.*

import java.net.UnknownHostException

class ConnectedDeliveryPersonActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any request is made; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sellerRepository: SellerRepository
    /**
     * Created in setRecycler; getDeliveryPersonList hands its results to it through setDataSet.
     */
    lateinit var adapter: DeliveryPersonAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connected_delivery_person)
        val api = RestApi(NetworkConnectionInterceptor(this))
        sellerRepository =
            SellerRepository(api)
        setToolbar()
        // Must run before getDeliveryPersonList so that adapter is initialised when the response
        // arrives.
        setRecycler()
        getDeliveryPersonList()
        // Opens the multiple-invite screen in DELIVERY_BOY mode, using INTENT_UPDATE so that a
        // successful return refreshes the list.
        tvAddDeliveryPerson.setOnClickListener {
            val intent = Intent(this@ConnectedDeliveryPersonActivity, MultipleCustomerInviteActivity::class.java)
            intent.putExtra("mode", AddMode.DELIVERY_BOY)
            startActivityForResult(intent, INTENT_UPDATE)
        }
    }

    /**
     * Shows the bottom sheet and then attaches its listener, which is in place before the user can
     * tap an item. Edit opens the single-invite screen with the chosen person as an extra, and
     * delete calls removeDeliveryPerson straight away.
     */
    fun onActionMenuClicked(deliveryBoy: ConnectedDeliveryBoy) {
        val bottomSheet = DeliveryBoyMenuBottomSheet()
        bottomSheet.show(supportFragmentManager, "PFRAG")
        bottomSheet.onItemClickListener = (object : DeliveryMenuActions {
            override fun onEditClicked() {
                val intent = Intent(this@ConnectedDeliveryPersonActivity, SingleCustomerInviteActivity::class.java)
                intent.putExtra("deliveryBoy", deliveryBoy)
                intent.putExtra("mode", AddMode.DELIVERY_BOY)
                startActivityForResult(intent, INTENT_UPDATE)
            }

            override fun onDeleteClicked() {
                removeDeliveryPerson(deliveryBoy)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when both the request code and the result match; a cancelled screen leaves
        // the current list as it is.
        if (requestCode == INTENT_UPDATE && resultCode == Activity.RESULT_OK) {
            getDeliveryPersonList()
        }
    }

    /**
     * Fetches the connected list on the IO dispatcher and applies it on the main thread. The
     * placeholder is hidden first, then shown again only when the call succeeds with an empty
     * list: 0 rows makes it visible, 3 rows keeps it hidden. When the call fails, the old rows
     * stay and only a toast is shown.
     */
    private fun getDeliveryPersonList() {
        setVisible(progressBar)
        Coroutines.io {
            try {
                val response = sellerRepository.getConnectedDeliveryPerson()
                Coroutines.main {
                    setGone(progressBar)
                    setGone(placeholder)
                    if (response.success) {
                        adapter.setDataSet(response.data)
                        if (response.data.size > 0) {
                            setGone(placeholder)
                        } else {
                            setVisible(placeholder)
                        }
                    } else {
                        toast(this@ConnectedDeliveryPersonActivity,response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    setGone(progressBar)
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    setGone(progressBar)
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    setGone(progressBar)
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            }
        }
    }

    private fun setRecycler() {
        // Wires the list to a vertical LinearLayoutManager and routes every row action back into
        // this activity.
        rvDeliveryPerson.layoutManager = LinearLayoutManager(this)
        adapter = DeliveryPersonAdapter()
        rvDeliveryPerson.adapter = adapter
        adapter.onDeliveryPersonClickedListener = (object : OnDeliveryPersonClickedListener {
            override fun onCallDeliveryPersonClicked(number: String) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", number, null)
                )
                startActivity(intent)
            }

            override fun onWhatsappDeliveryPersonClicked(number: String) {
                Utils.sendWhatsappMessage(this@ConnectedDeliveryPersonActivity,"",number)
            }

            // The row's overflow button opens the edit/remove bottom sheet for that person.
            override fun onMenuClicked(connectedDeliveryPerson: ConnectedDeliveryBoy) {
                onActionMenuClicked(connectedDeliveryPerson)
            }

            // The remind button sends the reminder request and then opens WhatsApp.
            override fun onRemindClicked(connectedDeliveryPerson: ConnectedDeliveryBoy) {
                remindDeliveryPerson(connectedDeliveryPerson)
            }
        })
    }

    /**
     * Builds a JSON body with lastRemindedAt set to true and the person's _id as userId, then
     * posts it through remindDeliveryPerson.
     */
    private fun remindDeliveryPerson(connectedDeliveryPerson: ConnectedDeliveryBoy) {
        progressBar.visibility = View.VISIBLE
        Coroutines.io {
            val jsonObject = JsonObject()
            jsonObject.addProperty("lastRemindedAt", true);
            jsonObject.addProperty("userId", connectedDeliveryPerson._id)
            try {
                val response = sellerRepository.remindDeliveryPerson(jsonObject)
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    // On success, opens WhatsApp to the person's mobileNumber with the message
                    // text the server returned, then reloads the list so the reminder state shown
                    // is current.
                    if (response.success) {
                        Utils.sendWhatsappMessage(this@ConnectedDeliveryPersonActivity,response.data.whatsappMessage,connectedDeliveryPerson.mobileNumber)
                        getDeliveryPersonList()
                    } else {
                        toast(this@ConnectedDeliveryPersonActivity, response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            }
        }
    }

    /**
     * Removes the person by updating the relationship rather than deleting it: the body sends
     * active=false together with the existing nickName and the person's _id.
     */
    private fun removeDeliveryPerson(connectedDeliveryPerson: ConnectedDeliveryBoy) {
        progressBar.visibility = View.VISIBLE
        Coroutines.io {
            val jsonObject = JsonObject()
            jsonObject.addProperty("nickName", connectedDeliveryPerson.relationship.nickName);
            jsonObject.addProperty("userId", connectedDeliveryPerson._id)
            jsonObject.addProperty("active", false)
            try {
                val response = sellerRepository.updateDeliveryPerson(jsonObject)
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    // A successful update reloads the list; any other result shows the server's
                    // error message in a toast.
                    if (response.success) {
                        getDeliveryPersonList()
                    } else {
                        toast(this@ConnectedDeliveryPersonActivity, response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@ConnectedDeliveryPersonActivity, e.message!!)
                }
            }
        }
    }

    /**
     * The toolbar's up arrow finishes the activity, and the call still falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The non-null assertion relies on setSupportActionBar, just above, having installed the
        // toolbar as the action bar.
        supportActionBar!!.title = "Delivery Owner"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    companion object {
        /**
         * Shared request code for both the add and the edit launches, so onActivityResult handles
         * a return from either screen the same way.
         */
        const val INTENT_UPDATE = 253
    }
}
