/*
 * A bank dialog that moves the player's cash between hand and bank. setupViews may first start a
 * background sync of game performance behind a spinner. It then reads the player's UserInfo from
 * the HUD, wires the three buttons and fills the balance and limit labels. Deposit and withdraw
 * clicks parse the amount field and check it locally against UserInfo and the minimums. They then
 * call BankRequests on a new thread, and on success apply the server's cash and bank values on the
 * UI thread through activity.uiHandler. setupViews must run before any click, because it assigns
 * userInfo and bankClient.
 */
package com.zenlenix.sig.engine.views;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.remote.BankRequests;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;
import com.zenlenix.sig.ew.R;

import java.io.IOException;

public class ProgressDialogView extends GameDialog implements android.view.View.OnClickListener
{
	/**
	 * Read by withdraw and deposit for cash in hand, bank balance and deposit limit; null until
	 * setupViews runs.
	 */
	UserInfo userInfo;
	BankRequests bankClient;

	/**
	 * Checked only after the balance check: with $1000 in the bank, 300 gets the minimum message
	 * and 1200 gets the limit error.
	 */
	final int minWithdrawal = 500;
	
	final int minDeposit = 500;

	/**
	 * Layout failures are logged and swallowed, so the dialog is still built even if
	 * setContentView throws.
	 */
	public ProgressDialogView(SIGMainGameActivity activity, GameDialog parent)
	{
		super(activity, parent, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		try
		{
			initLayout();
		} catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	@Override
	public void initLayout() throws IOException
	{
		setContentView(R.layout.dialog_bank);
	}
	
	/**
	 * The sync runs on its own thread and is not awaited, so userInfo and the labels are read
	 * before any server refresh lands.
	 */
	public void setupViews()
	{ if (this.activity.getUserPerformance().isSyncable())
	{
		syncInBackground(ProgressDialog.show(activity, "Please Wait!", "Syncing game data", true));
	}
		userInfo = activity.getPlayerHud().getUserInfo();

		bankClient = new BankRequests(activity);

		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_Deposite)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_Withdraw)).setOnClickListener(this);

		((TextView) findViewById(R.id.tv_CashInBank)).setText("$" + userInfo.getCashInBank());

		((TextView) findViewById(R.id.tv_tax)).setText("10% of your deposited amount will be deducted as tax.");
		((TextView) findViewById(R.id.tv_maxLimit)).setText("You can deposit $" + userInfo.getMaxDepositLimit()
				+ " at max.");

	}
	/**
	 * A status of 11 refreshes the HUD from the server's user data and installs a fresh
	 * SycnableUserGamePerformance, so the next isSyncable check starts from a new object. Without
	 * an exception, the spinner is dismissed straight from the worker thread; CodedException
	 * handling is posted to the UI thread.
	 */
	private void syncInBackground(final ProgressDialog dialog)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SIGServerResponse response = activity.getUserPerformance().sync();
                    // 11: sync succeeded
                    if (response.getStatusCode() == 11)
                    {
                        activity.getPlayerHud().syncFromServer(response.getData().getUserData());
                        activity.setUserPerformance(new SycnableUserGamePerformance(activity));
                    }
                    dialog.dismiss();
                } catch (final CodedException e)
                {
                    activity.uiHandler.post(new Runnable()
                    {
                        public void run()
                        {
                            // 2010 offers a retry; 2017, 2019 and 2020 close the spinner and this
                            // dialog silently; any other code shows the activity's message for
                            // that code before closing both.
                            switch (e.getCode())
                            {
                                // Retry closes the old spinner and starts a new sync with a new
                                // spinner.
                                case 2010:
                                    Dialogs.showErrorRetryDialog(activity, e, new DialogInterface.OnClickListener()
                                    {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i)
                                                {
                                                	dialog.dismiss();
                                                	syncInBackground(ProgressDialog.show(activity, "Please Wait!", "Syncing game data", true));
                                                }
                                    },
                                            new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i)
                                                {
                                                    // Declining the retry closes both the spinner and
                                                    // the bank dialog.
                                                    dialog.dismiss();
                                                	dismiss();
                                                }
                                            });
                                    break;
                                case 2017:
                                case 2019:
                                case 2020:
                                	dialog.dismiss();
                                	dismiss();

                                    break;
                                default:
                                    Dialogs.showMessageDialog(activity, activity.getErrorMessage(e.getCode()));
                                    dialog.dismiss();
                                    dismiss();
                            }
                        }
                    });
                }
            }
        }).start();
    }

	@Override
	public void onClick(View v)
	{
		// An empty amount field only shows a prompt. A non-empty one is parsed and passed on, then
		// cleared so the next entry starts blank.
		if (v.getId() == R.id.btn_cancel)
		{
			dismiss();
		} else if (v.getId() == R.id.btn_Withdraw)
		{
			if (((EditText) findViewById(R.id.et_amount)).getText().toString().length() > 0)
			{
				withdraw(Integer.parseInt(((EditText) findViewById(R.id.et_amount)).getText().toString()));
				((EditText) findViewById(R.id.et_amount)).setText("");
			} else
			{
				Dialogs.showMessageDialog(activity, "Please, enter some valid amount");
			}
		} else if (v.getId() == R.id.btn_Deposite)
		{
			if (((EditText) findViewById(R.id.et_amount)).getText().toString().length() > 0)
			{
				deposit(Integer.parseInt(((EditText) findViewById(R.id.et_amount)).getText().toString()));
				((EditText) findViewById(R.id.et_amount)).setText("");
			} else
			{
				Dialogs.showMessageDialog(activity, "Please, enter some valid amount");
			}
		}
	}

	/**
	 * Checks run in order: more than the bank balance, then below the minimum, and only then a
	 * server request. With $1000 banked, 1200 fails the first check, 300 the second, and 600 goes
	 * to the server.
	 */
	private void withdraw(final int amount)
	{
		if (amount > userInfo.getCashInBank())
		{
			Dialogs.showMessageDialog(activity, UiMessages.WITHDRAW_LIMIT_ERROR);
		} else if (amount < minWithdrawal)
		{
			Dialogs.showMessageDialog(activity, "You cannot withdraw less than $ " + minWithdrawal);
		} else
		{
			final ProgressDialog dialog = ProgressDialog.show(activity, "Please Wait!", "", true);
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						// The network call runs on the worker thread; every UI change from here on
						// is posted to uiHandler.
						final SIGServerResponse response = bankClient.withdraw(amount);
						activity.uiHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (response != null)
								{
									// 114: withdrawal succeeded
									if (response.getStatusCode() == 114)
									{
										Dialogs.showShortToast(activity, response.getMessage());

										// Hand cash, the HUD's bank value and the label all take
										// the server's returned figures, rather than adding or
										// subtracting the amount locally.
										activity.getPlayerHud().setCash(response.getData().getUserData().getCash());
										activity.getPlayerHud().getUserInfo()
												.setCashInBank(response.getData().getUserData().getCashInBank());
										((TextView) findViewById(R.id.tv_CashInBank)).setText("$"
												+ response.getData().getUserData().getCashInBank());

									} else
									{
										Dialogs.showMessageDialog(activity, response.getMessage()); // if
																									// status
																									// code
																									// is
																									// not
																									// success
									}
								} else
								{
									// A null response falls back to the activity's message for
									// code 2020.
									Dialogs.showMessageDialog(activity, activity.getErrorMessage(2020)); // if response is null
								}
							}
						});
					} catch (CodedException e)
					{
						Dialogs.showMessageDialog(activity, e.getMessage()); // catches when something gets wrong in communication 
						return;
					} catch (Exception e)
					{
						Dialogs.showMessageDialog(activity, activity.getErrorMessage(2020)); // catches other exceptions. 
						return;
					}
					finally 
					{
						// Runs even after the catch blocks return, so the spinner is dismissed on
						// every outcome.
						activity.uiHandler.post(new Runnable()
						{
							
							@Override
							public void run()
							{
								dialog.dismiss();
							}
						});
					}
					
				}
			}).start();
		}
	}

	/**
	 * Checks run in order: more than cash in hand, then bank overflow after the 10% tax, then
	 * below the minimum. Only input passing all three reaches the server.
	 */
	private void deposit(final int amount)
	{
		if (amount > userInfo.getCash())
		{
			Dialogs.showMessageDialog(activity, UiMessages.DEPOSIT_LIMIT_ERROR);
		}
		else if ((amount - (amount * 10) / 100) + userInfo.getCashInBank() > userInfo.getMaxDepositLimit())
		{
			Dialogs.showMessageDialog(activity, "You cannot have cash in bank more than $ " + userInfo.getMaxDepositLimit() + ".");
		} else if (amount < minDeposit)
		{
			Dialogs.showMessageDialog(activity, "Cannot deposit cash less than $ "+ minDeposit+".");
		} else
		{
			final ProgressDialog dialog = ProgressDialog.show(activity, "Please Wait!", "", true);
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						// Sends the gross amount; any tax is applied by the server, and the reply
						// supplies the new balances.
						final SIGServerResponse response = bankClient.deposit(amount);
						activity.uiHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (response != null)
								{
									// 111: deposit succeeded
									if (response.getStatusCode() == 111)
									{
										Dialogs.showShortToast(activity, response.getMessage());

										activity.getPlayerHud().setCash(response.getData().getUserData().getCash());
										activity.getPlayerHud().getUserInfo()
												.setCashInBank(response.getData().getUserData().getCashInBank());
										((TextView) findViewById(R.id.tv_CashInBank)).setText("$"
												+ response.getData().getUserData().getCashInBank());
									} else
									{
										Dialogs.showMessageDialog(activity, response.getMessage()); // if
																									// status
																									// code
																									// is
																									// not
																									// success
									}
								} else
								{
									Dialogs.showMessageDialog(activity, activity.getErrorMessage(2020)); // if response is null
								}
							}
						});
					} catch (CodedException e)
					{
						Dialogs.showMessageDialog(activity, e.getMessage()); // catches when something gets wrong in communication 
						return;
					} catch (Exception e)
					{
						Dialogs.showMessageDialog(activity, activity.getErrorMessage(2020)); // catches other exceptions. 
						return;
					}
					finally 
					{
						// Dismisses the spinner on the UI thread whether the request succeeded,
						// failed or threw.
						activity.uiHandler.post(new Runnable()
						{
							
							@Override
							public void run()
							{
								dialog.dismiss();
							}
						});
					}
				}
			}).start();
		}

	}

}
