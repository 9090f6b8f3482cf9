/*
 * RecyclerView adapter that keeps its own copy of the server list, binds each Server to a row
 * showing its country, protocol, address, speed and ping, and reports a tapped row's Server to the
 * listener. updateServers either inserts everything at once into an empty list or computes a
 * DiffUtil diff against the current list before replacing it, so rows are animated as moves,
 * changes, insertions and removals.
 */
package com.obvenex.secure.vpn.ui.servers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obvenex.secure.vpn.model.Server;
import com.obvenex.secure.vpn.util.SpeedFormatter;

import free.vpn.proxy.unblock.vpnone.R;

import java.util.ArrayList;
import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerViewHolder> {
	private List<Server> servers = new ArrayList<Server>();
	private OnServerSelectedListener listener;

	/**
	 * Copies the given list, so later changes the caller makes to it do not reach the adapter.
	 */
	public ServerAdapter(List<Server> servers, OnServerSelectedListener listener) {
		this.servers.clear();
		this.servers.addAll(servers);
		this.listener = listener;
	}

	@Override
	public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_item,
				parent, false);
		return new ServerViewHolder(view, listener);
	}

	public void updateServers(final List<Server> newServers) {
		// With nothing shown yet there is nothing to diff against, so the whole new list is
		// reported as one inserted range starting at 0.
		if (servers.isEmpty()) {
			servers.clear();
			servers.addAll(newServers);
			notifyItemRangeInserted(0, newServers.size());
		} else {
			// The diff reads the old contents of servers, so it has to be computed before the list
			// is cleared below.
			DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
				@Override
				public int getOldListSize() {
					return servers.size();
				}

				@Override
				public int getNewListSize() {
					return newServers.size();
				}

				@Override
				public boolean areContentsTheSame(int pos1, int pos2) {
					Server server1 = servers.get(pos1);
					Server server2 = newServers.get(pos2);

					return server1.serverId.equals(server2.serverId)
							&& server1.ipAddress.equals(server2.ipAddress)
							&& server1.country.equals(server2.country);
				}

				@Override
				public boolean areItemsTheSame(int pos1, int pos2) {
					Server server1 = servers.get(pos1);
					Server server2 = newServers.get(pos2);

					// Identity is serverId alone, so two entries sharing an id are treated as the
					// same row.
					return server1.serverId.equals(server2.serverId);
				}
			});
			// The list is swapped before dispatching, so the notifications are delivered while the
			// adapter already holds the new data.
			servers.clear();
			servers.addAll(newServers);
			diffResult.dispatchUpdatesTo(this);
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they follow the row's place in the list rather than the server
		// it shows.
		return position;
	}

	@Override
	public int getItemCount() {
		return servers == null ? 0 : servers.size();
	}

	@Override
	public void onBindViewHolder(final ServerViewHolder holder, int position) {
		final Server server = servers.get(position);
		holder.bind(server);
	}

	public interface OnServerSelectedListener {
		void onServerSelected(Server server);
	}

	static class ServerViewHolder extends RecyclerView.ViewHolder {
		final View itemView;
		final TextView countryText;
		final TextView protocolText;
		final TextView ipText;
		final TextView speedText;
		final TextView pingText;
		final OnServerSelectedListener listener;

		public ServerViewHolder(View itemView, OnServerSelectedListener listener) {
			super(itemView);
			this.itemView = itemView;
			countryText = itemView.findViewById(R.id.tv_country_name);
			protocolText = itemView.findViewById(R.id.tv_protocol);
			ipText = itemView.findViewById(R.id.tv_ip_address);
			speedText = itemView.findViewById(R.id.tv_speed);
			pingText = itemView.findViewById(R.id.tv_ping);
			this.listener = listener;
		}

		public void bind(final Server server) {
			Context context = itemView.getContext();
			countryText.setText(server.country);
			// Assumes protocol is non-null; the parser sets "" when the config has none.
			protocolText.setText(server.protocol.toUpperCase());
			ipText.setText(context.getString(R.string.format_ip_address, server.ipAddress,
					server.port));
			// Speed is shown in bits with base 1000, e.g. 1500000 gives "1.50 Mbps".
			speedText.setText(context.getString(R.string.format_speed,
					SpeedFormatter.format(server.speed, true)));
			pingText.setText(context.getString(R.string.format_ping, server.ping));
			// The listener is set again on each bind, so a recycled row reports the server it
			// currently shows.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onServerSelected(server);
				}
			});
		}
	}
}
